/*
 * Connects a DestinationHisAdapter.ViewHolder to its row view. The constructor looks up the title
 * text, detail text, row container and delete container by id and assigns them to the holder.
 * unbind sets all four back to null.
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

public class DestinationHisAdapter$ViewHolder_ViewBinding<T extends DestinationHisAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DestinationHisAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
        target.mLl = Utils.findRequiredViewAsType(source, R.id.mLl, "field 'mLl'", LinearLayout.class);
        // Each lookup throws if its id is absent or has another view class, so the row layout must
        // contain all four views.
        target.mLlDelete = Utils.findRequiredViewAsType(source, R.id.mLlDelete, "field 'mLlDelete'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.itemTitle = null;
        target.itemText = null;
        target.mLl = null;
        target.mLlDelete = null;

        this.target = null;
    }
}
