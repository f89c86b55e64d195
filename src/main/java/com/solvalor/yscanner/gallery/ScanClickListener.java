/*
 * Handles the scan button. With no loaded image (imageReady false), it only shows an error dialog.
 * Otherwise it shows a spinner that can't be cancelled, stored in the activity's static
 * progressDialog, then hides the help overlay, enables the drawing caches on both views and starts
 * a ScanWorker on a new thread. The activity dismisses that dialog in finishWithResult,
 * dismissProgress, onPause or onDestroy.
 */
package com.solvalor.yscanner.gallery;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvalor.yscanner.qrmoa.ResourceHelper;

final class ScanClickListener
implements View.OnClickListener
{
    ScanClickListener(YsnImageDecodeActivity activity)
    {
        this.activity = activity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view)
    {	
    	if(activity.imageReady == false){
    		// 안내 메시지
    		String errMsg = activity.getResources().getString(
    				ResourceHelper.getResourceId(activity.getResources(),"ysn_msg_image_not_load","string"));
    		// The dialog takes the static instance as its context, not this listener's activity
    		// field.
    		YsnImageDecodeActivity.showErrorDialog(errMsg, YsnImageDecodeActivity.instance);
    	}
    	else{			
			
			YsnImageDecodeActivity.progressDialog = new ProgressDialog( view.getContext() );
			YsnImageDecodeActivity.progressDialog.setCancelable(false);
			YsnImageDecodeActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			YsnImageDecodeActivity.progressDialog.setMessage( activity.getResources().getString(ResourceHelper.getResourceId(activity.getResources(),"ysn_msg_scanning_wait","string")) );
			YsnImageDecodeActivity.progressDialog.show();
			
			RelativeLayout overlayHelpImage = (RelativeLayout)activity.findViewById(ResourceHelper.getResourceId(activity.getResources(), "overlayHelpImage", "id"));
			overlayHelpImage.setVisibility(View.GONE);
			
			// The caches stay on until PickImageClickListener or the activity's onDestroy turns
			// them off again.
			activity.imageView.buildDrawingCache(true);
			activity.imageView.setDrawingCacheEnabled(true);
			activity.templateView.buildDrawingCache(true);
			activity.templateView.setDrawingCacheEnabled(true);
			
			new Thread(new ScanWorker(this)).start();
    	}
    }
    
    final YsnImageDecodeActivity activity;    
}
