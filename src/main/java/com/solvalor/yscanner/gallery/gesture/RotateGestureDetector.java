package com.solvalor.yscanner.gallery.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * This class detects two-finger rotation gestures and
 * notifies the registered listener callback of the occurred event.
 * <p>
 * Clients of this class should implement {@link RotateGestureListener}.
 */
public final class RotateGestureDetector extends TwoFingerGestureDetector
{
   /**
    * What the gallery screen extends to hear of rotations.
    */
   public static class SimpleOnRotateGestureListener extends SimpleRotateGestureListener
   {
   }

   /**
    * The set listener for rotation events.
    */
   private final RotateGestureListener listener;

   /**
    * Flag for when a pointer is close to the edge of the screen.
    */
   private boolean withinEdge;

   /**
    * Creates a RotateGestureDetector with the supplied listener.
    *
    * @param context the application's context.
    * @param listener the listener invoked for the rotate callbacks.
    */
   public RotateGestureDetector(final Context context, final RotateGestureListener listener)
   {
      super(context);
      this.listener = listener;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void reset()
   {
      super.reset();

      // withinEdge is cleared so the next gesture starts its edge check fresh.
      withinEdge = false;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void handleStartEvent(final int actionCode, final MotionEvent event)
   {
      switch (actionCode)
      {
         // The second finger has landed. prevEvent is set before updateStateByEvent, which reads
         // pointers 0 and 1 of both events.
         case MotionEvent.ACTION_POINTER_DOWN:
         {
            reset(); // Reset and mark the time.

            prevEvent = MotionEvent.obtain(event);
            timeDelta = 0;

            updateStateByEvent(event);

            // Check if the first or second finger initially within the edge
            withinEdge = isEdgeTouch(event);

            // A gesture that starts near the edge stays pending until a later move takes both
            // fingers off the edge.
            if (!withinEdge)
            {
               inProgress = true;
            }

            break;
         }
         case MotionEvent.ACTION_POINTER_UP:
         {
            final boolean wasEdgeTouch = withinEdge;
            break;
         }
         // While no gesture is in progress, moves are looked at only to re-check a pending edge
         // touch. The reference event stays the POINTER_DOWN copy.
         case MotionEvent.ACTION_MOVE:
         {
            // Re-check the edge only while a pointer is still near it
            if (withinEdge)
            {
               withinEdge = isEdgeTouch(event);

               if (!withinEdge)
               {
                  inProgress = true;
               }
            }
            break;
         }
         default:
         {
            break;
         }
      }
   }

   /**
    * Return the rotation difference, in degrees, from the previous rotation
    * of the last event.
    *
    * @return the rotation delta from the previous rotation value to the
    *         rotation of the current event.
    */
   public final float getRotationDegreesDelta()
   {
      // This is the previous angle minus the current angle. Example: diff (100,0) at 0° to (0,100)
      // at 90° gives -90. The result lies between -360 and 360, so 170° to -170° gives 340.
      return (float) ((Math.atan2(prevFingerDiffY, prevFingerDiffX) - Math.atan2(
         currFingerDiffY, currFingerDiffX)) * 180 / Math.PI);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void handleInProgressEvent(final int actionCode, final MotionEvent event)
   {
      switch (actionCode)
      {
         case MotionEvent.ACTION_POINTER_UP:
         {
            // The finger diffs are computed from the lifting event and stay readable afterwards,
            // because reset() clears only the events and flags.
            updateStateByEvent(event);

            reset();
            break;
         }
         case MotionEvent.ACTION_CANCEL:
         {
            reset();
            break;
         }
         case MotionEvent.ACTION_MOVE:
         {
            updateStateByEvent(event);

            // Only accept the event if our relative pressure is within
            // a certain limit, this is specifically for Applying constantly
            // changing fingers pressure and touch area.
            if (currPressure / prevPressure > 0.67f)
            {
               // The same 0.67 pressure ratio rule applies here. A true result makes this event
               // the reference for the next angle.
               if (listener.onRotate(this))
               {
                  prevEvent.recycle();
                  prevEvent = MotionEvent.obtain(event);
               }
            }
            break;
         }
         default:
         {
            break;
         }
      }
   }
}
