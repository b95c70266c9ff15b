/*
 * Snaps a linear list so that the chosen item's leading edge lines up with the list's start edge
 * after padding, instead of centring the item as LinearSnapHelper does. findSnapView picks the
 * item, normally the first visible one. calculateDistanceToFinalSnap returns how far to scroll on
 * each axis to align that item. Both methods use the OrientationHelper instances cached in the two
 * fields.
 */
package cn.priderex.ebusbaipao.widget.recycleview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

/**
 * {@link SnapHelper} to snap the target view to the start of parent view
 *
 * @see LinearSnapHelper
 * @see android.support.v7.widget.PagerSnapHelper
 */
public class StartSnapHelper extends LinearSnapHelper {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                                              View targetView) {
        // Index 0 is the x distance and index 1 the y distance; an axis the layout manager cannot
        // scroll gets 0.
        int[] result = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            result[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            result[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            result[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else
            {
            result[1] = 0;
        }

        return result;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        int childStart = helper.getDecoratedStart(targetView);
        int containerStart = helper.getStartAfterPadding();
        // Positive when the item begins after the start edge: with padding 16 and the item's
        // decorated start at 40, the list scrolls 24 pixels forward.
        return childStart - containerStart;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        }

        return super.findSnapView(layoutManager);
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View snapView = null;

        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            boolean isLastItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;//最后一个条目已可见
            // There is no snap target when nothing is visible (-1) or when the last item is
            // already fully shown, so the end of the list is not pulled back.
            if (firstVisiblePosition == -1 || isLastItem) {
                return null;
            }
            //拿到第一个可见的view
            View firstChild = layoutManager.findViewByPosition(firstVisiblePosition);

            //第一个可见条目露出不足一半时，改为绑定下一个
            if (helper.getDecoratedEnd(firstChild) < helper.getDecoratedMeasurement(firstChild) / 2 || helper.getDecoratedEnd(firstChild) <= 0) {
                if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) { //最后一个条目可见时不吸附
                    snapView = null;
                } else {//否则绑定下一个
                    // Example: an item 300 pixels long whose decorated end sits at 120 is less
                    // than half shown (120 < 150), so position + 1 becomes the target; at 200 the
                    // first item itself is kept.
                    snapView = layoutManager.findViewByPosition(firstVisiblePosition + 1);
                }
            } else {
                snapView = firstChild;
            }
        } else {
            // Layout managers that are not linear fall back to LinearSnapHelper's own choice.
            snapView = super.findSnapView(layoutManager);
        }

        return snapView;
    }

    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Created once from the first layout manager passed in and reused on later calls.
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
