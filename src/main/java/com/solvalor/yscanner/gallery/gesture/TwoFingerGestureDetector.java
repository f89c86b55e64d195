package com.solvalor.yscanner.gallery.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base class for two pointer touch event detection.
 */
public abstract class TwoFingerGestureDetector extends BaseGestureDetector
{
   /**
    * X distance between the two pointers of the current event.
    */
   protected float currFingerDiffX;

   /**
    * Y distance between the two pointers of the current event.
    */
   protected float currFingerDiffY;

   /**
    * Distance between the two pointers of the previous event, to help determine angle.
    */
   protected float prevFingerDiffX;
   protected float prevFingerDiffY;

   /**
    * Maximum X and Y coordinates. Used to define an imagined boundary around the edge of the screen.
    */
   private float edgeMaxX, edgeMaxY;

   /**
    * Old Pivot point.
    */
   private float oldPivotX, oldPivotY;

   /**
    * Scaled Edge slop used when screen edge is touched.
    */
   private final float edgeSlop;

   /**
    * Creates a TwoFingerGestureDetector.
    *
    * @param context the application's context.
    */
   public TwoFingerGestureDetector(final Context context)
   {
      super(context);
      // The edge slop is in pixels scaled for screen density, matching raw screen coordinates.
      edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void updateStateByEvent(final MotionEvent event)
   {
      super.updateStateByEvent(event);

      final MotionEvent prev = prevEvent;

      // Reset starting points
      oldPivotX = oldPivotY = -1f;

      // Previous point
      final float px0 = prev.getX(0);
      final float py0 = prev.getY(0);
      final float px1 = prev.getX(1);
      final float py1 = prev.getY(1);
      // Diffs point from pointer 0 to pointer 1. Example: (100,200) and (300,500) give (200,300).
      // Both events must hold at least two pointers.
      prevFingerDiffX = px1 - px0;
      prevFingerDiffY = py1 - py0;

      // Current point
      final float cx0 = event.getX(0);
      final float cy0 = event.getY(0);
      final float cx1 = event.getX(1);
      final float cy1 = event.getY(1);
      currFingerDiffX = cx1 - cx0;
      currFingerDiffY = cy1 - cy0;
   }

   /**
    * Check if either pointer is near the edge of the screen.
    */
   protected final boolean isEdgeTouch(final MotionEvent event)
   {
      // Get the dimension of the display
      final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // Bounds are recomputed on every call, so a change in display size is picked up.
      edgeMaxX = metrics.widthPixels - edgeSlop;
      edgeMaxY = metrics.heightPixels - edgeSlop;

      // Scaled slop from the edge
      final float edgeSlop = this.edgeSlop;

      // Rectangular boundary, inset by the slop, that the pointers are checked against.
      final float maxX = edgeMaxX;
      final float maxY = edgeMaxY;

      // Raw coordinates are available here only for pointer 0.
      final float x0 = event.getRawX();
      final float y0 = event.getRawY();

      // Offset between screen and view coordinates, used to get the raw position of the second pointer
      final float pX0 = x0 - event.getX();
      final float pY0 = y0 - event.getY();
      // Pointer 1's raw position is its view position plus pointer 0's view-to-screen offset.
      // Example: raw 500 minus view 100 gives 400, and pointer 1 at 250 maps to 650. With one
      // pointer the point is (0,0), which counts as an edge touch whenever the slop is positive.
      final float pX1 = (1 < event.getPointerCount()) ? pX0 + event.getX(1) : 0f;
      final float pY1 = (1 < event.getPointerCount()) ? event.getY(1) + pY0 : 0f;

      // Check if each finger is outside the bounds of the rectangle
      final boolean x0Within = x0 < edgeSlop || y0 < edgeSlop || x0 > maxX || y0 > maxY;
      final boolean x1Within = pX1 < edgeSlop || pY1 < edgeSlop || pX1 > maxX || pY1 > maxY;

      // True when either pointer lies within the slop of any screen side.
      return x0Within && x1Within || x0Within || x1Within;
   }
}
