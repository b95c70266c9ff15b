/*
 * Looks up the list activity's four required views by id and stores them in its fields, then
 * clears them again in unbind. Each lookup throws if the id is missing or the view is of another
 * type, and the message names the field. No listeners are attached here, so unbind only nulls
 * fields.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ChargeStationListActivity_ViewBinding<T extends ChargeStationListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChargeStationListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the activity's references to its views; activity code that touches these fields
        // after unbind will see null.
        target.ll_root = null;
        target.title_bar = null;
        target.rv_list = null;
        target.swipe_layout = null;

        this.target = null;
    }
}
