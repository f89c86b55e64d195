/*
 * Lets the user pick a gallery image, loads it downsampled into an ImageView under a fixed square
 * template, and lets touch gestures scale, move and rotate it before a scan. onCreate sets the
 * static instance, wires the buttons and at once opens the picker with request code 1.
 * onActivityResult decodes the chosen file, sets imageReady and resets the transform. onTouch
 * rebuilds the image matrix from the scale, rotation and offset fields that the three gesture
 * listeners change. The scan listener reads imageReady and the shared views. A decoded result goes
 * through finishWithResult, which dismisses the static progress dialog, starts the result activity
 * and finishes this one.
 */
package com.solvalor.yscanner.gallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.Result;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;
import com.solvalor.yscanner.qrmoa.ResourceHelper;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.gallery.gesture.MoveGestureDetector;
import com.solvalor.yscanner.gallery.gesture.RotateGestureDetector;
import com.solvalor.yscanner.history.HistoryManager;
import com.solvalor.yscanner.oem.IntentPayloadReader;
import com.solvalor.yscanner.oem.InactivityTimer;
import com.solvalor.yscanner.oem.ResultActionHelper;
import com.solvalor.yscanner.oem.ScanSource;
import com.solvalor.yscanner.oem.ScanFeedback;
import com.solvalor.yscanner.result.ResultData;
import com.solvalor.yscanner.result.ResultFactory;

import java.util.Collection;

public class YsnImageDecodeActivity extends SlidingActivity implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = YsnImageDecodeActivity.class.getSimpleName();
	
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this activity; other
	 * classes use it as the dialog context and as the source for the result intent.
	 */
	public static YsnImageDecodeActivity instance = null;	
    /**
     * Static so ScanClickListener can create it and other code can dismiss it; it is dismissed but
     * never set back to null here.
     */
    static ProgressDialog progressDialog;
    
	int screenWidth = 0;
	int screenHeight = 0;
	private int imageWidth = 0;
    private int imageHeight = 0;
    int templateWidth;
    int templateHeight;
	ImageView imageView;
	ImageView templateView;
	CropHelper cropHelper;
	
	// Scale Detector
	private ScaleGestureDetector scaleDetector;
	// Move Detector
	private MoveGestureDetector moveDetector;
	// Rotate Detector
	private RotateGestureDetector rotateDetector;

	private Matrix imageMatrix = new Matrix();
	/**
	 * Starting zoom of 0.8, applied again whenever a new image is loaded.
	 */
	float scale = 0.8f;
	float rotation = 0.0f;
	/**
	 * Where the scaled image's centre is placed in view coordinates; onTouch translates by offset
	 * minus pivot so the centre lands here.
	 */
	float offsetX = 0;
	float offsetY = 0;
	
	protected boolean copyToClipboard;
    protected ScanSource scanSource;
    protected String productLink;
    protected ResultPresenter resultSaver;
    protected Result decodedResult;
    protected InactivityTimer inactivityTimer;
    protected HistoryManager historyStore;
    protected ScanFeedback feedback;
    protected String characterSet;
    protected Collection intentPayload;
    protected int mode = 0;
    protected boolean receiveResult = false;
    /**
     * True right after a load, so the first touch places the image centre under the finger;
     * onTouch clears it.
     */
    protected boolean needsCenter = false;
    /**
     * Set only after a successful decode; ScanClickListener refuses to scan while it is false.
     */
    protected boolean imageReady = false;
    public static boolean	isVisible = false;
    
    public final boolean isMenuShowing(){
    	return getSlidingMenu().isMenuShowing();
    }

	/**
	 * Builds the presenter lazily, because onPause and onDestroy quit it and set it to null, and
	 * onResume also clears it.
	 */
	public final ResultPresenter getResultSaver(){
		if(this.resultSaver == null) {
			this.resultSaver = new ResultPresenter(this, this.intentPayload, this.characterSet);
		}
		return this.resultSaver;
		
	}
    /**
     * Takes the longer side of a bounds-only decode and divides it by target, rounding. For
     * example, 4000x3000 with target 1000 gives 4, and 3000x4000 uses the height and also gives 4.
     * A 300-pixel image gives 0, and BitmapFactory decodes at full size for values below 1.
     */
    private static int computeSampleSize(BitmapFactory.Options opts, int target) {

        int w = opts.outWidth;
        int h = opts.outHeight;

        return w >= h ? Math.round((float)w / target) : Math.round((float)h / target);
    }    

    /**
     * Static so it can be called with any context; the single OK button takes its label from a
     * string resource.
     */
    public static void showErrorDialog(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(context.getString(ResourceHelper.getResourceId(context.getResources(),"ysn_button_ok", "string")),
                new DialogDismissListener());
        builder.setMessage(message);
        builder.show(); 
    }
  
    /**
     * Safe to call before any scan has created the dialog.
     */
    public static void dismissProgress() {
    	if (progressDialog != null){
    		progressDialog.dismiss();
    	}    	 
    }
    
    /**
     * A non-null bitmap marks the result as coming from a live scan; only then is it added to
     * history and given the scan feedback.
     */
    public final void finishWithResult(Result rawResult, Bitmap bitmap) {
    	
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Marks activity so the inactivity timer restarts its countdown.
        this.inactivityTimer.onActivity();
        this.decodedResult = rawResult;
		ResultData result = ResultFactory.createResult(this, rawResult);
		// When bitmap is null, nothing is added to history and no success feedback is given.
		boolean fromLiveScan = bitmap != null;
		if (fromLiveScan) {
		    this.historyStore.addHistoryItem(rawResult, result);
            this.feedback.onScanSucceeded();
		}	
        CharSequence displayContents = result.getDisplayContents();
		// Built through the static instance, which is this activity unless a newer one has
		// replaced it.
		Intent intent = ResultActionHelper.buildResultIntent(instance, rawResult, result, bitmap, displayContents, this.historyStore, null);
		// Cleared before leaving, so onKeyDown no longer sees a pending result.
		this.decodedResult = null;
        startActivity(intent);
        finish();
    }   

    final ImageView getImageView() {
		return imageView;
	}    
    
    /* 앨보범 관련 
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results launched with request code 1 are handled; a cancelled pick does
        // nothing.
        if( resultCode == RESULT_OK && (requestCode == 1)){
            Uri uri = data.getData();
            
            String strImagePath = "";  
            
            if (uri.getPath() != null) {
                if(!uri.getPath().equals("")){
                    // Resolves the content URI to a file path through the MediaStore DATA column,
                    // taken from the first row.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};  
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);   
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            strImagePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                }                
            }
            
            // No cursor, row, column or path shows the toast as an empty path does.
            if(strImagePath == null || strImagePath.equals("")){
            	Toast.makeText(YsnImageDecodeActivity.this, getResources().getString(ResourceHelper.getResourceId(getResources(),"ysn_msg_image_load_fail","string")), Toast.LENGTH_SHORT).show();
            }
            else{

                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass fills only outWidth and outHeight, without allocating pixels, so
                // that computeSampleSize can see the full size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(strImagePath, options);                
                
                // Both arrays start at zero and keep that value unless the GL query writes into
                // them.
                int[] maxTextureSize = new int[1];                
                int[] maxTextureSize20 = new int[1];
                
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize20, 0);
                
                // sample size depends on the screen and on whether a GL texture limit was reported
                if(screenWidth == 320 && screenHeight == 480){
                	// For example, a 2000x1500 photo on a 320x480 screen gets round(2000/400) = 5.
                	options.inSampleSize = computeSampleSize(options, 400);
                }
                else if(maxTextureSize[0] <= 0 && maxTextureSize20[0] <= 0){
                	// When neither GL query gives a positive limit, the image is allowed to stay
                	// larger (about 2048 on its long side).
                	options.inSampleSize = computeSampleSize(options, 2048);
                }
                else{
                	options.inSampleSize = computeSampleSize(options, 1000);
                }
                
                // This second pass decodes the pixels at the chosen sample size.
                options.inJustDecodeBounds = false;
                
                Bitmap img = BitmapFactory.decodeFile(strImagePath, options);
                // A file that can't be read or decoded gives no bitmap and the same toast.
                if (img == null) {
                	Toast.makeText(YsnImageDecodeActivity.this, getResources().getString(ResourceHelper.getResourceId(getResources(),"ysn_msg_image_load_fail","string")), Toast.LENGTH_SHORT).show();
                	return;
                }
               
                // The decoded size, not the file's size, is stored, because onTouch computes its
                // pivot from it.
                imageHeight = img.getHeight();
                imageWidth = img.getWidth();
                
                imageView.setImageBitmap(img);
                
                needsCenter = true;
                imageReady = true;
                // A fresh matrix with only the 0.8 scale; the image sits at the top-left until the
                // first touch centres it.
                imageMatrix = new Matrix();
                
                scale = 0.8f;
                rotation = 0.0f;
                offsetX = 0;
                offsetY = 0;
                
                imageMatrix.postScale(scale, scale);
                imageView.setImageMatrix(imageMatrix);
                
                // The detectors are rebuilt for each newly loaded image.
                scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
                moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
                rotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());

            }
        }
    }    
    
    /**
     * Counts back presses: the first press shows a toast and schedules DelayedBackReset after 2500
     * ms; a second press while the count is 1 resets it and finishes.
     */
    int backPressCount = 0;
    
    @Override
    public void onBackPressed() {
    	backPressCount++;
    	// A toast is made on every press; on the second press that new toast is cancelled without
    	// ever being shown.
    	Toast toast = Toast.makeText(YsnImageDecodeActivity.this, ResourceHelper.getResourceId(getResources(),"ysn_scan_back_close", "string"), Toast.LENGTH_SHORT);
    	if(backPressCount == 1){
    		toast.show();
    		Handler handler = new Handler();
			handler.postDelayed(new DelayedBackReset(this), 2500);
    	}
    	else if(backPressCount == 2){
    		backPressCount = 0;
    		toast.cancel();
    		finish();
    	}
    }    
    
	@Override
	public void onClick(View v) {		
		
		Intent intent = null;
		// Each id is looked up by name through ResourceHelper. The menu button only toggles the
		// sliding menu. The shortcut opens a scan without toggling. Scan, history and help close
		// the menu and then start their action.
		if (v.getId() == ResourceHelper.getResourceId(this.getResources(),"ysn_btn_menu", "id")) {
			toggle();
		} else if (v.getId() == ResourceHelper.getResourceId(this.getResources(),"ysn_btn_scan_shortcut", "id")) {			
			intent = new Intent(QrmoaClient.actionScan);
		} else if(v.getId() == ResourceHelper.getResourceId(this.getResources(),"ysn_btn_scan", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionScan);
		} else if(v.getId() == ResourceHelper.getResourceId(this.getResources(),"ysn_btn_history", "id")) {			
			toggle();
			intent = new Intent(QrmoaClient.actionHistory);
		} else if(v.getId() == ResourceHelper.getResourceId(this.getResources(),"ysn_btn_help", "id")) {
			toggle();
			intent = new Intent(QrmoaClient.actionHelp);
		}
		
		// Any navigation target replaces this activity instead of stacking on it.
		if(intent != null){
			startActivity(intent);
			finish();
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
		
		// Set first so that listeners and dialogs created below can already reach this activity.
		instance = this;
		
		setContentView(ResourceHelper.getResourceId(getResources(), "ysn_image_decode", "layout"));
		
		imageView = (ImageView)findViewById(ResourceHelper.getResourceId(getResources(), "load_img", "id"));
		templateView = (ImageView)findViewById(ResourceHelper.getResourceId(getResources(), "squre_template", "id"));
		
		imageView.setOnTouchListener(this);
		
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		// The 320x480 size is a special case both here and when the sample size is chosen.
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		
		// The template drawable is decoded here only for its size, except on 320x480, where a
		// 300x300 scaled copy replaces the view's image.
		Bitmap img = BitmapFactory.decodeResource(getResources(), ResourceHelper.getResourceId(getResources(), "ysn_image_decode_squre", "drawable"));
		
		templateWidth = img.getWidth();
		templateHeight = img.getHeight();
				
		if(screenWidth == 320 && screenHeight == 480){

			templateWidth = 300;
			templateHeight = 300;
			Bitmap resized = Bitmap.createScaledBitmap(img, templateWidth, templateHeight, true);
			 
			templateView.setImageBitmap(resized);
		}
		
		// Zero until an image is loaded, so touches before that use a pivot of (0,0).
		imageHeight = 0;
		imageWidth = 0;
		
		
		imageMatrix.postScale(scale, scale);
        imageView.setImageMatrix(imageMatrix);		
		
		scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        rotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
				
		// Read again in onResume.
		this.receiveResult = getIntent().getBooleanExtra("ReceiveResult", false);
		
		this.historyStore = new HistoryManager(this);
        this.historyStore.trimHistory();
        
        this.inactivityTimer = new InactivityTimer(this);
        this.feedback = new ScanFeedback(this);
        
        // The last argument false applies the XML defaults only if they have not been applied
        // before.
        PreferenceManager.setDefaultValues(this, ResourceHelper.getResourceId(getResources(), "ysn_preferences", "xml"), false);
        
		// Slide Menu 
        setBehindContentView(ResourceHelper.getResourceId(getResources(), "ysn_activity_menu", "layout"));
		
        // customize the SlidingMenu
    	getSlidingMenu().setBehindOffset(100);
    	
    	// With feature 32, swiping can't open the menu and the menu button is hidden. Without it,
    	// the menu buttons get this activity as their listener and the gallery entry is hidden.
    	if(QrmoaClient.hasFeature(32L)){
    		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    	}
		
		// Slide Menu Button Listener
    	Button menuButton = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id"));
    	Button menuScanShortcutBtn = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_scan_shortcut", "id"));
    	Button menuScanBtn = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_scan", "id"));
    	Button menuHistoryBtn = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_history", "id"));
    	Button menuGalleryBtn = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery", "id"));
    	Button menuHelpBtn = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_help", "id"));
    	
    	Button btnCallPictureBtn  = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "btnCallPicture", "id"));
    	btnCallPictureBtn.setOnClickListener(new PickImageClickListener(this));
    	
    	Button btnScanBtn  = (Button)findViewById(ResourceHelper.getResourceId(getResources(), "btnScan", "id"));
    	btnScanBtn.setOnClickListener(new ScanClickListener(this));
    	
    	if(QrmoaClient.hasFeature(32L) == false){
			menuButton.setOnClickListener(this);
			menuScanShortcutBtn.setOnClickListener(this);
			menuScanBtn.setOnClickListener(this);
    		menuHistoryBtn.setOnClickListener(this);
    		menuGalleryBtn.setVisibility(View.GONE);
    		menuHelpBtn.setOnClickListener(this);
    	}
    	
    	if(QrmoaClient.hasFeature(32L)){
    		menuButton.setVisibility(View.GONE);
    	}
    	
    	// Created eagerly here, although onPause and onResume discard it later.
    	if (this.resultSaver == null) {
			this.resultSaver = new ResultPresenter(this, this.intentPayload, this.characterSet);
		}
    	
    	cropHelper = new CropHelper(this);
    	
    	// The picker opens as soon as the activity starts, so the user chooses an image first.
    	Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    startActivityForResult(pickImage, 1);
    }
	
	@Override
	protected void onDestroy() {
		// Releases the presenter and the timer, and dismisses any spinner that is still showing.
		if (this.resultSaver != null) {
			this.resultSaver.quit();
			this.resultSaver = null;
		}
		this.inactivityTimer.shutdown();
		if (progressDialog != null) {
            progressDialog.dismiss();
        }
		
		// Turns off the drawing caches that ScanClickListener may have enabled.
		imageView.buildDrawingCache(false);
		imageView.setDrawingCacheEnabled(false);
		templateView.buildDrawingCache(false);
		templateView.setDrawingCacheEnabled(false);
		
		if (needsCenter) {
			Drawable d = imageView.getDrawable();
			if ( d instanceof BitmapDrawable ) {
			    Bitmap b = ((BitmapDrawable)d).getBitmap();
			    b.recycle();
			}            
            d.setCallback(null);
        }		
	    
	    imageView = null;
	    templateView = null;
		
		scaleDetector = null;  
		moveDetector = null;
        rotateDetector = null; 
		
		cropHelper = null;		
		// A newer instance that was already created is left in place.
		if (instance == this) {
			instance = null;
		}
		
		super.onDestroy();
	}   
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean setReturn = true;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // When started by the SCAN action, back cancels with RESULT_CANCELED and finishes.
            if (this.scanSource == ScanSource.NATIVE_APP_INTENT) {
                setResult(RESULT_CANCELED);
                finish();
                return setReturn;
            }
            // When a result is pending for a plain or link-started scan, back only clears it and
            // consumes the key.
            if (((this.scanSource == ScanSource.NONE) || (this.scanSource == ScanSource.ZXING_LINK)) && (this.decodedResult != null)) {
                this.decodedResult = null;

                return setReturn;
            }
            break;
        }

		// Any other key, or back with nothing pending, goes to the default handling.
		setReturn = super.onKeyDown(keyCode, event);
		
		return setReturn;
	}
	
	@Override
	protected void onPause() {
		if (this.resultSaver != null) {
			this.resultSaver.quit();
			this.resultSaver = null;
		}
		// The timer and the presenter are paused or released while the activity isn't visible;
		// onResume brings the timer back.
		this.inactivityTimer.onPause();
		if (progressDialog != null) {
            progressDialog.dismiss();
        }
		super.onPause();
	}
	
	@Override
	protected void onResume() {		
          this.receiveResult = getIntent().getBooleanExtra("ReceiveResult", false);

          super.onResume();

          // The presenter is not rebuilt here; getResultSaver creates a new one when needed.
          this.resultSaver = null;
          this.decodedResult = null;
          this.feedback.refresh();            

          this.inactivityTimer.onResume();
          Intent intent = getIntent();

          // Copying is on only if the preference (default true) is set and the intent does not set
          // SAVE_HISTORY to false; a null intent counts as allowed.
          this.copyToClipboard = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preferences_copy_to_clipboard", true) && ((intent == null) || intent.getBooleanExtra("SAVE_HISTORY", true));

          // Reset on each resume and then worked out again from the current intent, so a new
          // intent decides how results are returned.
          this.scanSource = ScanSource.NONE;
          this.intentPayload = null;
          this.characterSet = null;
          if (intent != null) {
              String action = intent.getAction();
              String dataString = intent.getDataString();
              if ("com.solvalor.yscanner.SCAN".equals(action)) {
                  this.scanSource = ScanSource.NATIVE_APP_INTENT;
                  this.intentPayload = IntentPayloadReader.read(intent);
              } else if ((dataString != null) && (dataString.contains("http://www.google")) && (dataString.contains("/m/products/scan"))) {
                  this.scanSource = ScanSource.PRODUCT_SEARCH_LINK;
                  this.productLink = dataString;
                  this.intentPayload = IntentPayloadReader.PRODUCT_PAYLOAD;
              }

              // The character set is read from any non-null intent, whatever its source.
              this.characterSet = intent.getStringExtra("CHARACTER_SET");
          }
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Any touch on the image hides the help overlay.
		RelativeLayout overlayHelpImage = (RelativeLayout)findViewById(ResourceHelper.getResourceId(getResources(), "overlayHelpImage", "id"));
		overlayHelpImage.setVisibility(View.GONE);
		
		// The first touch after a load puts the image centre under the finger instead of animating
		// it there.
		if (needsCenter) {
			offsetX = event.getX();
        	offsetY = event.getY();
        	
        	needsCenter = false;
        }
		
		// Every event goes to all three detectors, whose listeners change scale, offsetX/offsetY
		// and rotation before the matrix is rebuilt below.
		scaleDetector.onTouchEvent(event);
		moveDetector.onTouchEvent(event);
		rotateDetector.onTouchEvent(event);
		
		// The pivot is the centre of the scaled image. For example, 1000x800 at scale 0.8 gives
		// (400,320); with the offset at (500,600), the translation is (100,280), which puts that
		// centre at (500,600).
		float pivotX = imageWidth * scale / 2;
		float pivotY = imageHeight * scale / 2;

		// Rebuilt from scratch each event: scale, then rotate about the scaled centre, then
		// translate; changing the order would move the image off the finger.
		imageMatrix.reset();
		imageMatrix.postScale(scale, scale);
		imageMatrix.postRotate(rotation, pivotX, pivotY);
		imageMatrix.postTranslate(offsetX - pivotX, offsetY - pivotY);
	    
	    ImageView target = (ImageView) view;
	    target.setImageMatrix(imageMatrix);
	    		
	    // Returning true keeps delivering the rest of the gesture to this listener.
	    return true;
	}    
        
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	    @Override
	    public boolean onScale(ScaleGestureDetector detector) {
	    	// Shrinking stops once scale reaches 0.3 or less, while zooming in has no limit. For
	    	// example, 0.32 × 0.9 = 0.288 is allowed, and the next shrink is refused.
	    	if(detector.getScaleFactor() < 1){
	    		if(scale <= 0.3){
	    			
	    			// Returning false makes ScaleGestureDetector keep its earlier span, so the
	    			// ignored shrink is not lost when the fingers move apart again.
	    			return false;
	    		}
	    	}
	    	scale *= detector.getScaleFactor(); 
	    	
	    	return true;
	    }
    }
    
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
		public boolean onMove(MoveGestureDetector detector) {
	    	PointF d = detector.getFocusDelta();
	    	// The focus delta moves the image centre in view pixels.
	    	offsetX += d.x;
	    	offsetY += d.y;
	    	return true;
	    }
    }
    
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
	    public boolean onRotate(RotateGestureDetector detector){
	    	// The delta is subtracted, so the image turns the opposite way to the sign the
	    	// detector reports.
	    	rotation -= detector.getRotationDegreesDelta();
	    	return true;
	    }
    }
}
