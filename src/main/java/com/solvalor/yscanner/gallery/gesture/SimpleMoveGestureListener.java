package com.solvalor.yscanner.gallery.gesture;

/**
 * A convenience class that implements {@link MoveGestureListener}
 * but does nothing and returns {@code false}.
 *
 * @see MoveGestureListener
 */
public class SimpleMoveGestureListener implements MoveGestureListener
{
   /**
    * {@inheritDoc}
    *
    * @return Whether or not the detector should consider this event.
    */
   @Override
   public boolean onMove(final MoveGestureDetector detector)
   {
      // False keeps the previous reference event, so later deltas keep measuring from it.
      return false; // Pass the event to the next listener.
   }
}
