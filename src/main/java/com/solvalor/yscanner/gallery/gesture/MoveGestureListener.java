package com.solvalor.yscanner.gallery.gesture;

/**
 * The listener for receiving move notifications from {@link MoveGestureDetector}.
 * If you do not need to handle it, consider extending {@link SimpleMoveGestureListener}.
 */
public interface MoveGestureListener
{
   /**
    * @param detector the detector reporting the move event.
    * @return true if the event was handled, making the current event the new reference event.
    */
   public boolean onMove(MoveGestureDetector detector);
}
