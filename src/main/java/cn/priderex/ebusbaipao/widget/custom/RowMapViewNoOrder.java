/*
 * Static row that only supplies the layout id for the no-order state; it has no bound views and
 * initView does nothing.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import cn.priderex.ebusbaipao.R;

public class RowMapViewNoOrder extends BaseRowView {
    public RowMapViewNoOrder(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_no_order;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }
}
