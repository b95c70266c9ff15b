/*
 * Backs a list of MenuItemBean rows, each shown as a name beside a color swatch, and tracks one
 * selected position. The selection is set through selectPosition or setSelectedItems and read back
 * with getSelectedPosition, which checks it against the current list size. setItems swaps the list
 * and redraws. getView reuses the recycled row when it is given one and sets text size, padding,
 * name and color on every call, so a reused row shows the current item's values.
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

public class ChooseColorAdapter extends BaseAdapter {
    private Context context;
    private List<MenuItemBean> items;
    private Drawable icon;
    private OnColorItemClickListener listener;
    private int itemStyle;
    /**
     * -1 stands for no selection; getSelectedPosition returns it unchanged because it only checks
     * the upper bound.
     */
    private int selectedPosition = -1;
    private String selectedText = "";
    private float textSize;

    /**
     * item点击事件
     */
    private View.OnClickListener itemClickListener;

    public ChooseColorAdapter(Context context, List<MenuItemBean> items, int iconRes, int itemStyle) {
        this.context = context;

        if (items == null) this.items = new ArrayList<>();
        else this.items = items;
        // The icon is resolved once here, so iconRes must name an existing drawable or
        // construction fails.
        icon = this.context.getResources().getDrawable(iconRes);
        this.itemStyle = itemStyle;

        initClickListener();
    }

    private void initClickListener() {
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag must hold its Integer position; any other tag makes this cast
                // throw.
                selectedPosition = (Integer) v.getTag();
                selectPosition(selectedPosition);
                if (listener != null) {
                    listener.onItemClick(v, selectedPosition);
                }
            }
        };
    }

    /**
     * Positions at or past the list size are ignored and leave the selection, selectedText and the
     * view unchanged. E.g. with 3 items, selectPosition(3) does nothing, while selectPosition(2)
     * stores 2 and the third item's text and redraws.
     */
    public void selectPosition(int position) {
        if (items != null && position < items.size()) {
            selectedPosition = position;
            selectedText = items.get(position).getText();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list and the selection together but, unlike selectPosition and setItems, does
     * not call notifyDataSetChanged, so the caller must refresh the view.
     */
    public void setSelectedItems(int selectedPosition, ArrayList<MenuItemBean> items) {
        this.selectedPosition = selectedPosition;
        this.items = items;
        if (this.items != null && selectedPosition < this.items.size()) {
            selectedText = this.items.get(selectedPosition).getText();
        }
    }


    public int getSelectedPosition() {
        // Returns -1 when the stored position no longer fits the list, e.g. selection 4 after the
        // list shrinks to 3 items.
        if (items == null || selectedPosition >= items.size()) return -1;
        else return selectedPosition;
    }


    public void setTextSize(float sp) {
        // Stored in sp and applied on the next getView; until this is called the value is 0.
        textSize = sp;
    }

    @Override
    public View getView(final int position, View convetView, ViewGroup parent) {
        final MenuItemBean item = getItemAt(position);
        View c = convetView;
        if (c == null) {
            c = LayoutInflater.from(context).inflate(R.layout.choose_color_item, null, false);
        }

        TextView tvName = (TextView) c.findViewById(R.id.choose_color_item_tv_name);
        View vColor = c.findViewById(R.id.choose_color_item_v_color);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvName.setPadding(20, 0, 0, 0);
        tvName.setText(item.getText());
        vColor.setBackgroundColor(item.getMcolor());

        return c;
    }


    public void setOnItemClickListener(OnColorItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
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

    public interface OnColorItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setItems(List<MenuItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
