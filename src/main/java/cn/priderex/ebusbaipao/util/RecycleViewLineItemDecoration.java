/*
 * Adds a uniform margin around list items without doubling the gap between neighbours.
 */
package cn.priderex.ebusbaipao.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewLineItemDecoration extends RecyclerView.ItemDecoration {
    private int space;//间距
    public RecycleViewLineItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // With space 10, item 0 gets a top of 10 and every item a bottom of 10, so each gap
        // between items is 10 rather than 20.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
