/*
 * Draws the scanning overlay on top of the camera preview. It shades a mask around the framing
 * rectangle supplied by the camera manager. Inside that rectangle it shows either a frozen preview
 * bitmap or the live overlay: a white frame, a smaller green target box with a label, a center
 * cross, a logo and dots for detected result points. The point list is locked during each add and
 * during each drawing pass. While no bitmap is set, onDraw schedules its own redraw of the frame
 * area; setPreviewBitmap stops that loop and clearBitmap restarts it.
 */
package com.solvalor.yscanner.oem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvalor.yscanner.camera.CameraManager;
import com.solvalor.yscanner.res.ColorRes;
import com.solvalor.yscanner.res.DrawableRes;

import java.util.ArrayList;
import java.util.List;

public final class YsnViewfinderView extends View {
    
	private static final int[] PULSE_ALPHAS = { 0, 64, 128, 192, 255, 192, 128, 64 };
    
    /**
     * Colors are read once from resources at construction.
     */
    private final int maskColor;
    private final int resultColor;
    private final int crossColor;
    private final int labelColor;
    private final int resultPointColor;
    private final Paint paint;
    
    /**
     * When non-null, the frame shows this image instead of the live overlay, and the mask uses
     * resultColor.
     */
    private Bitmap previewBitmap;
    private int       scanPosition;
    /**
     * Points gathered since the last draw; onDraw swaps in a fresh list each time it draws them.
     */
    private List resultPoints;
    /**
     * Points drawn on the previous frame, shown again smaller and fainter for one more frame.
     */
    private List previousResultPoints;
    private CameraManager cameraManager;

    public YsnViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(ColorRes.mask);
        resultColor = resources.getColor(ColorRes.resultMask);
        crossColor = resources.getColor(ColorRes.cross);
        resultPointColor = resources.getColor(ColorRes.resultPoint);
        labelColor = resources.getColor(ColorRes.label);
        
        scanPosition = 0;
        resultPoints = new ArrayList(5);
        previousResultPoints = null;
    }

    /**
     * Appends a point and caps the list: once it passes 20 entries, all but the newest 10 are
     * dropped, so the 21st add removes 11 and leaves 10.
     */
    public final void addResultPoint(com.google.zxing.ResultPoint resultPoint) {
        List list = resultPoints;
        synchronized (list) {
            list.add(resultPoint);
            int i = list.size();
            if (i > 20) {
                list.subList(0, i - 10).clear();
            }
        }

    }

    /**
     * The field is cleared before the bitmap is recycled so the next draw never touches a recycled
     * image; invalidate then brings back the live overlay.
     */
    public final void clearBitmap() {
        Bitmap bitmap = previewBitmap;
        previewBitmap = null;
        if (bitmap != null) {
            bitmap.recycle();
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn, and no redraw is scheduled, until a camera manager is set and it
        // reports a framing rectangle.
        if (cameraManager == null) {
            return;
        }
        Point point = new Point(getWidth(), getHeight());
        // The current view size is handed to the camera manager on each draw, before the framing
        // rectangle is requested.
        cameraManager.setViewSize(point);
        Rect framingRect = cameraManager.getFramingRect();
        if (framingRect == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Shade the area outside the framing rectangle
        paint.setColor((previewBitmap != null ? resultColor : maskColor));
        // Four bands cover the top, the left and right sides, and the bottom; the +1 offsets treat
        // right and bottom as inside the frame so the mask stops just outside it.
        canvas.drawRect(0.0F, 0.0F, width, framingRect.top, paint);
        canvas.drawRect(0.0F, framingRect.top, framingRect.left, framingRect.bottom + 1, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top, width, framingRect.bottom + 1, paint);
        canvas.drawRect(0.0F, framingRect.bottom + 1, width, height, paint);

        // Draw the preview bitmap if there is one, else the scan overlay
        if (previewBitmap != null) {
            // Draws the frozen image scaled into the framing rectangle at alpha 0xa0.
            paint.setAlpha(0xa0);
            canvas.drawBitmap(previewBitmap, null, framingRect, paint);
        } 
        else {
        	int w = 2;

        	// Central area (bold)
        	paint.setColor(Color.parseColor("#ffffffff"));
        	canvas.drawRect(framingRect.left, 				framingRect.top,				framingRect.right + 1,			framingRect.top + w,			paint); // top
        	canvas.drawRect(framingRect.left, 				framingRect.top + w,			framingRect.left + w,			framingRect.bottom - w + 1,		paint); // left
        	canvas.drawRect(framingRect.right - w + 1, 		framingRect.top,				framingRect.right + 1,			framingRect.bottom - w + 1,		paint); // right
        	canvas.drawRect(framingRect.left,				framingRect.bottom - w + 1,		framingRect.right + 1,			framingRect.bottom + 1,			paint); // bottom
        	
        	// Scan area (thin)
        	paint.setColor(Color.parseColor("#00ff00"));
            int bw = framingRect.width();
            int bh = framingRect.height();
            // The green box is inset by a quarter of the frame on each side, so it is half the
            // frame's width and height; a 400-pixel-wide frame starting at x 100 gives box edges
            // at 200 and 400.
            int offset_x = bw/4;
            int offset_y = bh/4;
        	int s_top =		framingRect.top + offset_y;
        	int s_left =	framingRect.left + offset_x;
        	int s_right =	framingRect.right - offset_x;
        	int s_bottom =	framingRect.bottom - offset_y;
        	w = 1;
        	canvas.drawRect(s_left,				s_top,					s_right + w,			s_top + w,				paint);	// top
        	canvas.drawRect(s_left,				s_top + w,				s_left + w,				s_bottom - w,			paint); // left
        	canvas.drawRect(s_right,			s_top,					s_right + w,			s_bottom - w,			paint); // right
        	canvas.drawRect(s_left,				s_bottom - w,			s_right + w,			s_bottom,				paint); // bottom
        
        	
        	// draw description
            int textSize;
            // Text grows from 14 to 18 on canvases wider than 480 pixels; the label sits 5 pixels
            // above the green box's top edge.
            if( width > 480 ) {
            	textSize = 18;
            }
            else {
            	textSize = 14;
            }
        	paint.setTextSize(textSize);        	
        	canvas.drawText("Optimal Line", s_left, s_top-5, paint);
        	
        	// draw cross
        	paint.setColor(crossColor);
        	// s_left plus offset_x is the frame's horizontal center (200 + 100 = 300 in the
        	// example above); each cross arm reaches 10 pixels from it.
        	int center_x = s_left + offset_x;
        	int center_y = s_top + offset_y;
        	canvas.drawRect(center_x, center_y - 10, center_x + 1, center_y + 10, paint); // vertical
        	canvas.drawRect(center_x - 10, center_y, center_x + 10, center_y + 1, paint); // Horizontal
        	
        	// draw logo
        	paint.setColor(labelColor);
        	Drawable logo = getResources().getDrawable(DrawableRes.logo);
        	// The logo resource must be a bitmap drawable for this cast; it is placed 10 pixels in
        	// from the frame's left and 15 above its bottom.
        	Bitmap logoBitmap = ((BitmapDrawable)logo).getBitmap();
        	canvas.drawBitmap(logoBitmap, framingRect.left + 10, (framingRect.bottom - logoBitmap.getHeight() - 15), paint);

            paint.setColor((previewBitmap != null ? resultColor : maskColor));
            Rect previewFramingRect = cameraManager.getFramingRectInPreview();
            // Result points are in preview-frame coordinates, and these ratios map them into the
            // on-screen frame: with a 200-wide preview frame and a 400-wide screen frame, a point
            // at x 50 lands 100 pixels right of the frame's left edge.
            float scaleX = (float)framingRect.width() / previewFramingRect.width();
            float scaleY = (float)framingRect.height() / previewFramingRect.height();
            List resultPoints = this.resultPoints;
            List previousResultPoints = this.previousResultPoints;
            int frameLeft = framingRect.left;
            int frameTop = framingRect.top;
            // New points are drawn large and bright, then become the previous list while a fresh
            // list takes new adds; with no new points the field is emptied, but the local copy is
            // still drawn once, so old dots disappear over two frames.
            if (!resultPoints.isEmpty()) {
                this.resultPoints = new ArrayList(5);
                this.previousResultPoints = resultPoints;
                paint.setColor(resultPointColor);
                paint.setAlpha(0xa0);
                List list = resultPoints;
                synchronized (list) {
                    for (Object obj : list) {
                        com.google.zxing.ResultPoint resultPoint = (com.google.zxing.ResultPoint)obj;
                        int resultPointCenterX = (int) (resultPoint.getX() * scaleX);
                        int resultPointCenterY = (int) (resultPoint.getY() * scaleY);
                        canvas.drawCircle(frameLeft + resultPointCenterX, frameTop + resultPointCenterY, 6F, paint);
                    }
                }
            } else {
                this.previousResultPoints = null;
            }
            // Uses the list captured before the swap above, so these are the points from the last
            // drawn frame.
            if (previousResultPoints != null) {
                paint.setColor(resultPointColor);
                paint.setAlpha(80);
                List list1 = previousResultPoints;
                synchronized (list1) {
                    for (Object obj1 : list1 ) {
                        com.google.zxing.ResultPoint resultPoint1 = (com.google.zxing.ResultPoint) obj1;
                        int resultPointCenterX = (int) (resultPoint1.getX() * scaleX);
                        int resultPointCenterY = (int) (resultPoint1.getY() * scaleY);
                        canvas.drawCircle(frameLeft + resultPointCenterX, frameTop + resultPointCenterY, 3F, paint);
                    }
                }
            }

            // Schedules the next draw in 80 ms, limited to the frame grown by 6 pixels so radius-6
            // dots on the frame's edge are erased too; this loop runs only while no preview bitmap
            // is set.
            postInvalidateDelayed(80, framingRect.left - 6, framingRect.top - 6, framingRect.right + 6, framingRect.bottom + 6);
        }
    }

    /**
     * Must be called before onDraw can draw anything.
     */
    public final void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Freezes the overlay on the given image; no further delayed redraws are scheduled while it is
     * set.
     */
    public final void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
        invalidate();
    }
}
