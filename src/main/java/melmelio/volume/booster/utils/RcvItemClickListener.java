package melmelio.volume.booster.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item-touch listener that reports a single tap on a row as onItemClick with the row's adapter
 * position. Scrolls and flings are not taps, and the touch is left to the list.
 */
public class RcvItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RcvItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // One detector for the listener's lifetime, because it tracks a gesture across its down,
        // move and up events.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report true only on the up event that
                // completes a single tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector sees every event, so a drag that passes over a gap between rows still
        // counts as a drag and not as a tap.
        boolean tap = gestureDetector.onTouchEvent(e);
        // The row is looked up under this event's point, which for a tap is the up point.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (tap && child != null) {
            int position = rv.getChildAdapterPosition(child);
            // A row being removed has no adapter position any more; the callers index their lists
            // with it, so such a tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Never intercepting leaves scrolling and the rows' own touch handling to the list, and
        // onTouchEvent below is then never called.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
