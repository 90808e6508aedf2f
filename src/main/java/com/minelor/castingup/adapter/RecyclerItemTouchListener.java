/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. A GestureDetector
 * gets each intercepted touch that lands on a child row. A completed single tap makes
 * onInterceptTouchEvent report onItemClick and take the event. A long press is reported from the
 * detector's callback with the row under the touch point. Rows are found by touch coordinates, and
 * positions are adapter positions.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener
{
    private OnItemClickListener listener;
    /**
     * Gets events only through onInterceptTouchEvent, and only those that land on a child while a
     * listener is set.
     */
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public RecyclerItemTouchListener(Context context, RecyclerView recyclerView, OnItemClickListener listener){

        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes gestureDetector.onTouchEvent return true on the
                // finger-up of a tap. That is the only case where onInterceptTouchEvent reports a
                // click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press is matched to the row under the press point, not the row that was
                // first touched.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event)
    {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // The && order means the detector is fed an event only when a child is under it and a
        // listener exists. Touches outside the rows never reach the detector.
        if(child != null && listener != null && gestureDetector.onTouchEvent(event)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    /**
     * Left empty because the listener intercepts only the finger-up of a tap, which ends the
     * gesture.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
