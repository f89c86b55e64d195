package com.solvalor.yscanner.gallery.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * This class tracks the movement of the focal point (the average of all pointers)
 * between subsequent touch events and reports it to a {@link MoveGestureListener}.
 * <p>
 * {@link #getFocusDelta()} is a simple retrieve (without calculation) and is consistent only
 * during a {@link MoveGestureListener#onMove(MoveGestureDetector)} callback.
 */
public final class MoveGestureDetector extends BaseGestureDetector
{
   /**
    * What the gallery screen extends to hear of moves.
    */
   public static class SimpleOnMoveGestureListener extends SimpleMoveGestureListener
   {
   }

   /**
    * The listener for receiving notifications when event movements occur.
    */
   private final MoveGestureListener listener;

   /**
    * Current and previous focal points, the accumulated move and the last move delta.
    */
   private PointF currFocus;
   private PointF prevFocus;
   /**
    * totalMove sums every delta since construction. reset() does not clear it.
    */
   private PointF totalMove = new PointF();
   private PointF moveDelta = new PointF();

   /**
    * Constant zero'ed point.
    */
   private static final PointF ZERO_POINT = new PointF();

   /**
    * Creates an instance of {@code MoveGestureDetector}.
    *
    * @param context the application's context.
    * @param listener the listener invoked for the move callbacks.
    */
   public MoveGestureDetector(final Context context, final MoveGestureListener listener)
   {
      super(context);
      this.listener = listener;
   }

   /**
    * Return the average of all the current pointer locations on screen.
    *
    * @param event the {@link MotionEvent} pass in to
    *        {@link MoveGestureDetector}.
    * @return the average of the {@link MotionEvent} pointer's X and Y location in a {@link PointF}.
    */
   private static PointF averagePoint(final MotionEvent event)
   {
      // Example: pointers at (100,200) and (300,400) average to (200,300).
      float sumX = 0;
      float sumY = 0;
      final int count = event.getPointerCount();

      for (int i = 0; i < count; i++)
      {
         sumX += event.getX(i);
         sumY += event.getY(i);
      }

      return new PointF(sumX / count, sumY / count);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void handleStartEvent(final int actionCode, final MotionEvent event)
   {
      switch (actionCode)
      {
         // prevEvent is set before updateStateByEvent because the base class reads its time and
         // pressure. Both come from the same event, so the delta is zero.
         case MotionEvent.ACTION_DOWN:
         {
            reset(); // Reset and mark the time.

            prevEvent = MotionEvent.obtain(event);
            timeDelta = 0;

            updateStateByEvent(event);

            break;
         }
         case MotionEvent.ACTION_MOVE:
         {
            // The move that starts the gesture is not reported. Only later moves reach the
            // listener.
            inProgress = true;
            break;
         }
         default:
         {
            break;
         }
      }
   }

   /**
    * Return the focal point delta from the previous event.
    * It is zero when the pointer count changed between the two events.
    *
    * @return the motion delta between the last point and the current point as
    *         a {@link PointF}.
    */
   public final PointF getFocusDelta()
   {
      return moveDelta;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void handleInProgressEvent(final int actionCode, final MotionEvent event)
   {
      switch (actionCode)
      {
         case MotionEvent.ACTION_MOVE:
         {
            updateStateByEvent(event);

            // Only accept the event if our relative pressure is within
            // a certain limit, this is specifically for Applying constantly
            // changing fingers pressure and touch area.
            if (currPressure / prevPressure > 0.67f)
            {
               // Pressure must stay above 67% of the reference: 0.9 to 0.61 passes (0.678), while
               // 0.9 to 0.6 fails (0.667). A zero reference pressure gives Infinity, which passes,
               // or NaN when both are zero, which fails.
               if (listener.onMove(this))
               {
                  // Only a true result makes this event the new reference. Otherwise the next
                  // delta is still measured from the older event.
                  prevEvent.recycle();
                  prevEvent = MotionEvent.obtain(event);
               }
            }
            break;
         }
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
         {
            // UP or CANCEL clears inProgress, so the next ACTION_DOWN starts a new gesture.
            reset();
            break;
         }
         default:
         {
            break;
         }
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void updateStateByEvent(final MotionEvent event)
   {
      super.updateStateByEvent(event);

      final MotionEvent prev = prevEvent;

      currFocus = averagePoint(event);
      // This is the focus of the reference event, not necessarily of the immediately preceding
      // event.
      prevFocus = averagePoint(prev);

      // Skip the delta when the pointer count changed between the two events.
      final boolean mSkipNextMoveEvent = prev.getPointerCount() != event.getPointerCount();
      // A pointer count change moves the focus with no real motion. Example: (100,100) plus a new
      // finger at (300,100) gives (200,100), so the delta is zeroed instead.
      moveDelta = mSkipNextMoveEvent ? ZERO_POINT :
         new PointF(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);

      totalMove.x += moveDelta.x;
      totalMove.y += moveDelta.y;
   }
}
