package com.solvalor.yscanner.gallery.gesture;

/**
 * The listener for receiving rotate notifications from {@link RotateGestureDetector}.
 * If you do not need to handle it, consider extending {@link SimpleRotateGestureListener}.
 */
public interface RotateGestureListener
{
   /**
    * Response to dragging events for a rotate gesture.
    *
    * @param detector the detector reporting the rotate event.
    * @return True to indicate that the event was handled, making the current event the
    *         new reference event. False to keep the previous reference event.
    */
   public boolean onRotate(RotateGestureDetector detector);
}
