/*
 * Contract for a banner page: createView builds the page's view, and onBind fills it with the data
 * item for a position.
 */
package cn.priderex.ebusbaipao.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface BannerHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
