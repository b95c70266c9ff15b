/*
 * Option list for a popup. Each row shows an OptionItem's text and forwards taps to an optional
 * ItemClickListener. A row is highlighted when its position equals the "item_position" value read
 * through PrefsUtils. The selected index lives in preferences rather than in the adapter, so
 * moving the highlight needs that value stored and the rows bound again.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.OptionItem;
import cn.priderex.ebusbaipao.util.PrefsUtils;

import java.util.List;

public class PopupAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OptionItem> items;
    private ItemClickListener listener;

    public PopupAdapter(Context context, List<OptionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_popup_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        holder.mTvPersonNum.setText(items.get(position).text);
        // The default of -1 matches no position, so when nothing is stored no row is highlighted.
        if(position == PrefsUtils.getInt("item_position", -1)){
            holder.mTvPersonNum.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.mTvPersonNum.setBackgroundResource(R.color.color_green_normal); // 选择后的背景
        }else{
            holder.mTvPersonNum.setTextColor(context.getResources().getColor(R.color.color_text_black));
            holder.mTvPersonNum.setBackgroundResource(R.color.color_white);
        }
        // A new listener is set on every bind and captures the position at bind time; setItems
        // rebinds all rows, which keeps that position current.
        holder.mTvPersonNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onItemClick(holder.mTvPersonNum, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference and redraws every row. The list must not be null, because
     * getItemCount calls size() on it.
     */
    public void setItems(List<OptionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvPersonNo)
        TextView mTvPersonNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Receives the tapped TextView and the position it was bound at.
     */
    public interface ItemClickListener{
        void onItemClick(TextView textView, int position);
    }

}
