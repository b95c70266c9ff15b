/*
 * Base RecyclerView adapter whose subclasses build holders in createItemViewHolder;
 * onCreateViewHolder then gives each non-null item view MATCH_PARENT (-1) width and height, so
 * every item fills the list.
 */
package cn.priderex.ebusbaipao.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class FullScreenAdapter<M extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<M> {

    @Override
    public M onCreateViewHolder(ViewGroup parent, int viewType) {
        M holder = createItemViewHolder(parent,viewType);
        if(holder!=null&&holder.itemView!=null){
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1,-1));
        }
        return holder;
    }

    public abstract M createItemViewHolder(ViewGroup parent, int viewType);
}
