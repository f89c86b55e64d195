package com.solvalor.yscanner.gallery.gesture;

/**
 * A convenience class that implements {@link RotateGestureListener}
 * but does nothing and returns {@code false}.
 *
 * @see RotateGestureListener
 */
public class SimpleRotateGestureListener implements RotateGestureListener
{
   /**
    * {@inheritDoc}
    *
    * @return Whether or not the detector should consider this event.
    */
   @Override
   public boolean onRotate(final RotateGestureDetector detector)
   {
      // False keeps the previous reference event, so the next angle is measured from it.
      return false; // Pass the event to the next listener.
   }
}
