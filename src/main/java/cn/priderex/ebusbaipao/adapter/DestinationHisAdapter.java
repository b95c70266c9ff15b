/*
 * Lists stored destination history records in a RecyclerView, one row per TimedRecord showing its
 * title and code. Each row has two tap targets: the row body and a delete area. These are reported
 * separately to an OnHistoryClickListener by position, and the caller decides what each one does.
 * setData replaces the whole list and refreshes the view.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.TimedRecord;

import java.util.ArrayList;
import java.util.List;

public class DestinationHisAdapter extends RecyclerView.Adapter<DestinationHisAdapter.ViewHolder> {
	private List<TimedRecord> items = new ArrayList<>();
	private Context context;
	private OnHistoryClickListener listener;

	public DestinationHisAdapter(Context context, List<TimedRecord> items) {
		this.context = context;
		// A null list is accepted. getItemCount then reports zero and no row is bound.
		this.items = items;
	}

	public void setOnItemClickListener(OnHistoryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.adapter_destination_add_search_history, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		if (items == null) return;
		TimedRecord history = items.get(position);
		holder.itemTitle.setText(history.getTitle());
		holder.itemText.setText(history.getCode());
		holder.mLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(position);
			}
		});
		// The delete area has its own listener, so a tap on it calls onDeleteClick with the same
		// position that onItemClick would receive.
		holder.mLlDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onDeleteClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_title)
		TextView itemTitle;
		@BindView(R.id.item_text)
		TextView itemText;
		@BindView(R.id.mLl)
		LinearLayout mLl;
		@BindView(R.id.mLlDelete)
		LinearLayout mLlDelete;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface OnHistoryClickListener {
		void onItemClick(int position);

		void onDeleteClick(int position);
	}

	/**
	 * Replaces the list reference outright and refreshes every row. It does not merge with or copy
	 * the old items.
	 */
	public void setData(List<TimedRecord> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
