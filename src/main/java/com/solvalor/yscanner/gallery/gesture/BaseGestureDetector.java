package com.solvalor.yscanner.gallery.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Shared state for the gesture detectors. prevEvent is the reference event that deltas are
 * measured from, and currEvent is the latest event. Both are copies owned by this detector and
 * recycled here.
 */
public abstract class BaseGestureDetector
{
   protected final Context context;
   protected boolean inProgress;
   protected MotionEvent prevEvent;
   protected MotionEvent currEvent;
   protected float currPressure;
   protected float prevPressure;
   protected long timeDelta;

   public BaseGestureDetector(final Context context)
   {
      this.context = context;
   }

   /**
    * Called when the current event occurred while no gesture is in progress
    * and can be handled by the gesture detector to start a new gesture.
    *
    * @param actionCode a value from {@link android.view.MotionEvent}
    *        event action mask.
    * @param event the {@link android.view.MotionEvent} to be handled by
    *        the gesture detector.
    */
   protected abstract void handleStartEvent(final int actionCode, final MotionEvent event);

   /**
    * Called when the current event occurred while a gesture is in progress
    * and can be handled by the gesture detector to continue or stop the current gesture.
    *
    * @param actionCode a value from {@link android.view.MotionEvent}
    *        event action mask.
    * @param event the {@link android.view.MotionEvent} to be handled by
    *        the gesture detector.
    */
   protected abstract void handleInProgressEvent(final int actionCode, final MotionEvent event);

   /**
    * Called by the implementation to update the internal state of the gesture detector.
    *
    * @param event the {@link android.view.MotionEvent} to be handled by
    *        the gesture detector.
    */
   protected void updateStateByEvent(final MotionEvent event)
   {
      // Callers must set prevEvent before calling. It is read here but never replaced, so a null
      // reference fails on the first getEventTime call.
      final MotionEvent prev = prevEvent;

      if (currEvent != null)
      {
         currEvent.recycle();
         currEvent = null;
      }
      // The old copy is recycled first, so at most one current copy is held at a time.
      currEvent = MotionEvent.obtain(event);

      // Delta time between the previous event and the current event.
      timeDelta = event.getEventTime() - prev.getEventTime();

      // For ACTION_MOVE the action index is always 0, so this reads the first pointer's pressure.
      currPressure = event.getPressure(event.getActionIndex());
      prevPressure = prev.getPressure(prev.getActionIndex());
   }

   /**
    * Called by the implementation to reset the gesture detector's internal state.
    */
   protected void reset()
   {
      // Both copies are recycled and nulled, so calling reset again does not recycle them twice.
      if (prevEvent != null)
      {
         prevEvent.recycle();
         prevEvent = null;
      }

      if (currEvent != null)
      {
         currEvent.recycle();
         currEvent = null;
      }

      inProgress = false;
   }

   /**
    * Called to pass a {@link android.view.MotionEvent} to the gesture detector
    * to be handled.
    *
    * @param event the {@link android.view.MotionEvent} to be handled by
    *        the gesture detector.
    * @return always true.
    */
   public final boolean onTouchEvent(final MotionEvent event)
   {
      // The mask strips the pointer index bits, so POINTER_DOWN and POINTER_UP compare as plain
      // action codes.
      final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;

      if (!inProgress)
      {
         handleStartEvent(actionCode, event);
      }
      else
      {
         handleInProgressEvent(actionCode, event);
      }

      // Every event is reported as consumed, even when no handler acted on it.
      return true;
   }
}
