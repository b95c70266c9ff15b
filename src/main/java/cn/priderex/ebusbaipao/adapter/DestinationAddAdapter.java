/*
 * Feeds a RecyclerView with address search results, one row per AddressPoi showing its name and
 * district. Taps on a row go to an optional listener as that row's position. setData swaps the
 * list reference and tells the view to rebind every row.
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
import cn.priderex.ebusbaipao.bean.AddressPoi;

import java.util.ArrayList;
import java.util.List;

public class DestinationAddAdapter extends RecyclerView.Adapter<DestinationAddAdapter.ViewHolder> {

	private List<AddressPoi> addresses = new ArrayList<>();
	private Context context;
	private OnItemClickListener listener;

	/**
	 * The given list replaces the empty default list. Passing null is allowed and simply yields an
	 * empty view.
	 */
	public DestinationAddAdapter(Context context, List<AddressPoi> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.adapter_destination_add_search, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		if (addresses == null) return;
		AddressPoi poi = addresses.get(position);
		holder.itemTitle.setText(poi.name);
		holder.itemText.setText(poi.district);
		// The listener field is read when the click happens, not when the row binds, so a listener
		// set later still receives clicks on rows already shown.
		holder.mLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, which is why onBindViewHolder is never reached with a
		// null list in normal use.
		return addresses == null ? 0 : addresses.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_title)
		TextView itemTitle;
		@BindView(R.id.item_text)
		TextView itemText;
		@BindView(R.id.mLl)
		LinearLayout mLl;


		public ViewHolder(View view) {
			super(view);
			// Fills the @BindView fields from this row view; they stay null until this call runs.
			ButterKnife.bind(this, view);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setData(List<AddressPoi> items) {
		this.addresses = items;
		notifyDataSetChanged();
	}

}
