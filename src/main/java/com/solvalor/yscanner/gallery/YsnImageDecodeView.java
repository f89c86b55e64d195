/*
 * Draws a scan-frame overlay over its own bounds. It paints mask bands outside the frame in the
 * dim colour, or in the active colour when an overlay bitmap is present. With an overlay bitmap it
 * only draws that bitmap into the frame. Without one it draws a white border, a green guide
 * rectangle inset by a quarter, a centre cross, a guide icon and the detected points, then asks
 * for another draw after 80 ms. On each draw the current points move to fadingPoints and are drawn
 * once more, smaller and fainter, the next time.
 */
package com.solvalor.yscanner.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.solvalor.yscanner.res.ColorRes;
import com.solvalor.yscanner.res.DrawableRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class YsnImageDecodeView extends View
{
	/**
	 * Alpha for the overlay bitmap and for the newest result points.
	 */
	private static final int CURRENT_POINT_OPACITY = 160;
    private static final int MAX_RESULT_POINTS = 5;
    private static final int POINT_SIZE = 6;
    private static final long ANIMATION_DELAY = 80;

    private static final int[] pulseTable = { 0x00, 0x40, 0x80, 0xC0, 0xFF, 0xC0, 0x80, 0x40 };

    private final Paint paint;
    private final int colorDim;
    private final int colorActive;
    private final int colorCross;
    private final int colorPoint;
    private final int colorIcon;
    private int phase;
    /**
     * Points drawn large this time; onDraw moves them into fadingPoints and starts a fresh list.
     */
    private List currentPoints;
    /**
     * Points from the previous draw, shown as small faint dots for one more draw.
     */
    private List fadingPoints;
    private Bitmap overlayBitmap;

    public YsnImageDecodeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final Resources resources = getResources();
        this.colorDim = resources.getColor(ColorRes.mask);
        this.colorActive = resources.getColor(ColorRes.resultView);
        this.colorCross = resources.getColor(ColorRes.crossLine);
        this.colorPoint = resources.getColor(ColorRes.resultPoint);
        this.colorIcon = resources.getColor(ColorRes.icon);
        this.phase = 0;
        this.currentPoints = new ArrayList(MAX_RESULT_POINTS);
        this.fadingPoints = null;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // The frame is the view's own bounds, in the canvas's local coordinates.
        Rect frame = new Rect(0, 0, getWidth(), getHeight());

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // The four bands cover the canvas outside the frame; because the frame starts at the
        // origin, the top and left bands have zero size.
        this.paint.setColor(this.overlayBitmap != null ? this.colorActive : this.colorDim);
        canvas.drawRect(0.0F, 0.0F, canvasWidth, frame.top, this.paint);
        canvas.drawRect(0.0F, frame.top, frame.left, frame.bottom + 1, this.paint);
        canvas.drawRect(frame.right + 1, frame.top, canvasWidth, frame.bottom + 1, this.paint);
        canvas.drawRect(0.0F, frame.bottom + 1, canvasWidth, canvasHeight, this.paint);

        if (this.overlayBitmap != null)
        {
            this.paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(this.overlayBitmap, null, frame, this.paint);
        }
        else
        {
            // A 2-pixel border; the right and bottom edges run from one pixel inside to one pixel
            // past the frame.
            this.paint.setColor(Color.parseColor("#ffffffff"));
            int lineWeight = 2;
            
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + lineWeight, this.paint);
            canvas.drawRect(frame.left, frame.top + lineWeight, frame.left + lineWeight, frame.bottom - 1, this.paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, this.paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, this.paint);
            
            // 가이드 라인 그리기
            this.paint.setColor(Color.parseColor("#00ff00"));
            // For example, a 400x400 view gives x = y = 100, so the 1-pixel guide rectangle spans
            // 100..300 on both axes.
            int x = frame.width() / 4;
            int y = frame.height() / 4;
            int r1x = frame.left + x;
            int r1y = frame.top + y;
            int r2x = frame.right - x;
            int r2y = frame.bottom - y;
            canvas.drawRect(r1x, r1y, r2x + 1, r1y + 1, this.paint);
            canvas.drawRect(r1x, r1y + 1, r1x + 1, r2y - 1, this.paint);
            canvas.drawRect(r2x, r1y, r2x + 1, r2y - 1, this.paint);
            canvas.drawRect(r1x, r2y - 1, r2x + 1, r2y, this.paint);
            
            // 가이드 텍스트
            if (canvasWidth > 480) {
	            this.paint.setTextSize(18);
            } else {
            	this.paint.setTextSize(14);
            }
        	canvas.drawText("Optimal22 Line", r1x, r1y - 5, this.paint);
            
            // 중심 위치 그리기
            this.paint.setColor(this.colorCross);
            // Starting from the guide's corner, x and y reach the middle of the frame, which is
            // (200,200) for a 400x400 view; the cross arms reach 10 pixels each way.
            int cx = r1x + x;
            int cy = r1y + y;
            canvas.drawRect(cx, cy - 10, cx + 1, cy + 10, this.paint);
            canvas.drawRect(cx - 10, cy, cx + 10, cy + 1, this.paint);            
            
            this.paint.setColor(this.colorIcon);
            Bitmap guideIcon = ((BitmapDrawable)getResources().getDrawable(DrawableRes.guideIcon)).getBitmap();
            // The icon is drawn 10 pixels in from the left edge, with its bottom 15 pixels above
            // the frame bottom.
            canvas.drawBitmap(guideIcon, frame.left + 10, frame.bottom - guideIcon.getHeight() - 15, this.paint);

            this.paint.setColor(this.overlayBitmap != null ? this.colorActive : this.colorDim);
            List currentPossible = this.currentPoints;
            List currentLast = this.fadingPoints;

            int frameLeft = frame.left;
            int frameTop = frame.top;
            // Trace: with current = [p], p is drawn large and fadingPoints becomes [p]. On the
            // next draw current is empty, so fadingPoints is cleared, but currentLast still holds
            // [p] and draws it small; after that, nothing is drawn.
            if (!currentPossible.isEmpty())
            {
                this.currentPoints = new ArrayList(MAX_RESULT_POINTS);
                this.fadingPoints = currentPossible;
                this.paint.setColor(this.colorPoint);
                this.paint.setAlpha(CURRENT_POINT_OPACITY);
                // Locks the list itself, so a writer holding the same lock can't change it while
                // it is iterated.
                synchronized (currentPossible) // QR 인식에 주요 점
                {
                    for (Iterator localIterator = currentPossible.iterator(); localIterator.hasNext(); ) {
                        ResultPoint point = (ResultPoint)localIterator.next();
                        // Point coordinates are shifted by the frame's top-left corner and
                        // truncated to whole pixels.
                        float left = frameLeft + (int)(point.getX() * 1.0f);
                        float top = frameTop + (int)(point.getY() * 1.0f);
                        canvas.drawCircle(left, top, POINT_SIZE, this.paint);
                    }
                }
            }
            else
            {
                this.fadingPoints = null;
            }
            if (currentLast != null)
            {
                this.paint.setColor(this.colorPoint);
                // Older points use a fixed low alpha and a 3-pixel radius.
                this.paint.setAlpha(0x50);
                synchronized (currentLast)
                {
                    for (Iterator localIterator = currentLast.iterator(); localIterator.hasNext(); ) {
                        ResultPoint point = (ResultPoint)localIterator.next();
                        float poss_left = frameLeft + (int)(point.getX() * 1.0f);
                        float poss_top = frameTop + (int)(point.getY() * 1.0f);
                        canvas.drawCircle(poss_left, poss_top, 3.0f, this.paint);
                    }
                }
            }
            

            // Only this branch schedules another draw, so the animation stops while an overlay
            // bitmap is shown; the area redrawn is the frame grown by POINT_SIZE.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left - POINT_SIZE, frame.top - POINT_SIZE, frame.right + POINT_SIZE, frame.bottom + POINT_SIZE);
        }
    }
}
