package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * Holds a MapView inside a scrolling screen: while a finger is on the map the parents may not
 * take the gesture, so dragging pans the map instead of scrolling the page.
 */
public class MapContainer extends RelativeLayout {

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = ev.getActionMasked();
            // down/move keep the gesture here; up/cancel hand scrolling back to the parents
            boolean keep = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            // Sent on every event, because a parent resets this request at the start of each
            // gesture.
            parent.requestDisallowInterceptTouchEvent(keep);
        }
        // This view never takes the events itself; they still go on to the map.
        return false;
    }
}
