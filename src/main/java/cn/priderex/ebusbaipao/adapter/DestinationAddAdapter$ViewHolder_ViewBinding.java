/*
 * Connects a DestinationAddAdapter.ViewHolder to its row view. The constructor finds the title
 * text, the detail text and the clickable container by id and stores them in the holder's fields.
 * unbind clears those fields again.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class DestinationAddAdapter$ViewHolder_ViewBinding<T extends DestinationAddAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DestinationAddAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or belongs to another view class; the
        // quoted text names the field in that error.
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
        target.mLl = Utils.findRequiredViewAsType(source, R.id.mLl, "field 'mLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.itemTitle = null;
        target.itemText = null;
        target.mLl = null;

        this.target = null;
    }
}
