/*
 * Plugs into a RecyclerView's touch interception without consuming anything. Every event over a
 * row is fed to a GestureDetector, and its return value decides when onClick fires. Long presses
 * are reported from the detector's own callback. Both paths find the row under the touch point and
 * pass its adapter position to the single RecyclerViewItemClickListener.
 */
package hd.movies.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a row into onClick, and a long press into onLongClick, with the row's adapter
 * position.
 */
public class CustomRVItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerViewItemClickListener clickListener;
    private final GestureDetector gestureDetector;

    public CustomRVItemTouchListener(Context context, final RecyclerView recyclerView, final RecyclerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true for the lifting of
                // a tap, which onInterceptTouchEvent turns into onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // When no row is under the press, for instance in a gap between rows, nothing is
                // reported.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) for a row no longer bound
                    // to the adapter.
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only when a row is under the event, so touches outside rows never
        // reach it.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Always false, so scrolling and the rows' own handling go on, and this listener's
        // onTouchEvent is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
