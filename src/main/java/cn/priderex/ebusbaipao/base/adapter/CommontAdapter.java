/*
 * Base RecyclerView adapter that shows a list in which every item uses the same layout.
 * RecyclerView calls onCreateViewHolder, which inflates layoutId into a CommontViewHolder. It then
 * calls onBindViewHolder, which attaches the optional click listener and passes the holder, the
 * item at that position and the position to the subclass's convert. The list is kept by reference,
 * so getItemCount and convert read whatever it holds at call time.
 */
package cn.priderex.ebusbaipao.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommontAdapter<DTAT> extends RecyclerView.Adapter {

    protected Context context;
    protected List<DTAT> data;

    protected int layoutId;

    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CommontViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public CommontAdapter(Context context, List<DTAT> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
    }

    public CommontViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses layoutId; passing parent with false applies the
        // layout's params without attaching the row, which RecyclerView does itself.
        View view = inflater.inflate(layoutId, parent, false);
        CommontViewHolder vh = new CommontViewHolder(view);
        return vh;
    }

    public void bindViewHolder(CommontViewHolder holder, final int position) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only rows bound after this call pick up the new listener, because the listener is attached
     * in bindViewHolder.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public abstract void convert(CommontViewHolder holder, DTAT dtat, int position);

}
