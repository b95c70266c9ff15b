/*
 * Binds the five views of the place search screen from source into POISearchActivity's fields.
 * Each lookup is required and throws, naming the field, if the id is missing or the view is of
 * another class. No listeners are set here, since the activity attaches its own in initData.
 * unbind nulls those fields and then target.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class POISearchActivity_ViewBinding<T extends POISearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public POISearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.POI_titleBar = Utils.findRequiredViewAsType(source, R.id.POI_titleBar, "field 'POI_titleBar'", TitleBar.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", AutoCompleteTextView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.lv_search_list = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'lv_search_list'", ListView.class);
        target.tv_near_search = Utils.findRequiredViewAsType(source, R.id.tv_near_search, "field 'tv_near_search'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.POI_titleBar = null;
        target.edit_search = null;
        target.tv_cancel = null;
        target.lv_search_list = null;
        target.tv_near_search = null;

        this.target = null;
    }
}
