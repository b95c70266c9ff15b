/*
 * Backs a list of MenuItemBean rows that shows each item's name and, above the first row of each
 * run of items that share a group, a group header. Every bind attaches a fresh click handler that
 * records the tapped position as selectedPosition and passes the view, position and item to the
 * registered OnItemClickListener. The selection can also be set through selectPosition, which
 * redraws, or through setSelectedItems, which replaces the list without redrawing. Each header is
 * derived by comparing an item with the one before it, so items of one group must sit next to each
 * other.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.MenuItemBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseItemAdapter extends BaseAdapter {

    private Context context;
    private List<MenuItemBean> items;
    private Drawable icon;
    private OnItemClickListener onItemClickListener;
    private View.OnClickListener itemClickListener;
    private int itemStyle;
    /**
     * Starts at 0, so getSelectedItem returns the first item before any selection is made,
     * provided the list is not empty.
     */
    private int selectedPosition = 0;
    private String selectedText = "";
    private float textSize;


    public ChooseItemAdapter(Context context, List<MenuItemBean> items, int iconRes, int itemStyle) {
        this.context = context;

        if (items == null) this.items = new ArrayList<>();
        else this.items = items;
        icon = this.context.getResources().getDrawable(iconRes);
        this.itemStyle = itemStyle;
    }


    /**
     * Positions at or past the list size are ignored; a valid one also records its text and
     * redraws the list.
     */
    public void selectPosition(int position) {
        if (items != null && position < items.size()) {
            selectedPosition = position;
            selectedText = items.get(position).getText();
            notifyDataSetChanged();
        }
    }

    public void setSelectedItems(int selectedPosition, ArrayList<MenuItemBean> items) {
        this.selectedPosition = selectedPosition;
        this.items = items;
        if (this.items != null && selectedPosition < this.items.size()) {
            selectedText = this.items.get(selectedPosition).getText();
        }
    }


    public int getSelectedPosition() {
        if (items == null || selectedPosition >= items.size()) return -1;
        else return selectedPosition;
    }

    /**
     * Reads the item at selectedPosition without the range check that getSelectedPosition applies,
     * so the list must hold that index.
     */
    public MenuItemBean getSelectedItem() {
        return getItemAt(selectedPosition);
    }


    public void setTextSize(float sp) {
        textSize = sp;
    }

    @Override
    public View getView(final int position, View convetView, ViewGroup parent) {
        final MenuItemBean item = getItemAt(position);
        View c = convetView;
        if (c == null) {
            c = LayoutInflater.from(context).inflate(R.layout.choose_item, null, false);
            // Making the root clickable lets it receive the taps handled by the listener set
            // below.
            c.setClickable(true);
        }
        // set on every bind so that a recycled view reports its current position
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is stored; selectedText keeps its old value and the list is not
                // redrawn.
                selectedPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, item);
                }
            }
        });
        TextView tvName = (TextView) c.findViewById(R.id.choose_item_tv_name);
        TextView tvGroup = (TextView) c.findViewById(R.id.choose_item_tv_group);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvName.setPadding(20, 0, 0, 0);
        tvName.setText(item.getText());
        // A header shows only when the item has a non-blank group and is either the first row or
        // has a group that differs, ignoring case, from the previous item's group. A null previous
        // group counts as different. E.g. groups "a", "A", "b" give header "A" on row 0 and "B" on
        // row 2, and row 1 hides its header.
        if (item.getGroup() != null && item.getGroup().trim().length() > 0) {
            if (position == 0 || !item.getGroup().equalsIgnoreCase(getItemAt(position - 1).getGroup())) {
                tvGroup.setVisibility(View.VISIBLE);
                tvGroup.setText(item.getGroup().toUpperCase());
                tvGroup.setPadding(20, 0, 0, 0);
            } else {
                // Hiding the header explicitly matters because a recycled row may have shown one
                // for its previous item.
                tvGroup.setVisibility(View.GONE);
            }

        } else {
            tvGroup.setVisibility(View.GONE);
        }

        return c;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MenuItemBean getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }


    public interface OnItemClickListener  {
        void onItemClick(View itemView, int position, MenuItemBean bean);
    }

    public void setItems(List<MenuItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
