/*
 * Shows a picker in a PopupWindow, built from a vertical RecyclerView with four fixed options. A
 * tap reports the chosen index to the caller, saves it in preferences and closes the popup. The
 * popup and its list are built once in the constructor. Placement is computed from the view set by
 * setAnchorView, while the view passed to showPopup only serves as the window's parent. Calling
 * showPopup while the popup is open closes it.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.PopupAdapter;
import cn.priderex.ebusbaipao.bean.OptionItem;
import cn.priderex.ebusbaipao.util.PrefsUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人数Pop
 */
public class SelectPNPop extends FrameLayout {

    private Context context;
    private RecyclerView recyclerView;
    private PopupAdapter adapter;
    /**
     * Filled once by populateItems and handed to the adapter; index 0 is the first row.
     */
    private List<OptionItem> items = new ArrayList<>();
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private ItemClickListener itemClickListener;


    public SelectPNPop(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        // Only stored here; it is wired into the adapter on the next showPopup call.
        this.itemClickListener = listener;
    }

    public SelectPNPop(@NonNull Context context) {
        this(context, null);
    }

    public SelectPNPop(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 显示PopupWindow
     */
    public void showPopup(View view) {
        showAtAnchor(view);
        // The adapter's click listener is set again on every showPopup call, replacing the
        // previous one.
        adapter.setOnItemClickListener(new PopupAdapter.ItemClickListener() {
            @Override
            public void onItemClick(TextView view, int position) {
                // With no listener set, a tap neither saves the position nor closes the popup.
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(view, position);
                    // The stored value is the row index, so the first row is saved as 0 whatever
                    // its label.
                    PrefsUtils.putInt("item_position",position);
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 显示 popup
     */
    private void showAtAnchor(View view) {
        // An open popup is closed, and this call shows nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Without an anchor from setAnchorView the call shows nothing.
            if (popupWindow != null && anchorView != null) {
                int[] location = computeLocation(anchorView, contentView);
                // The offsets are absolute screen coordinates from the top-left, as
                // computeLocation produces them.
                popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, location[0], location[1]);
            }
        }

    }

    /**
     * 计算坐标
     */
    private static int[] computeLocation(View anchor, View content) {
        int[] position = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int height = anchor.getHeight();

        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();

        //下方空间不足时弹出在view上方，否则在下方
        content.measure(0, 0);
        int contentHeight = content.getMeasuredHeight();
        int contentWidth = content.getMeasuredWidth();
        // Example: screen height 1920, anchor top 1700, anchor height 100 and content 300 high.
        // 1920 - 1700 - 100 = 120 is less than 300, so the popup goes above at y = 1700 - 300 =
        // 1400.
        boolean showAbove = (screenHeight - location[1] - height) < contentHeight;
        if (showAbove) {
            // x is the same in both branches: the popup's right edge meets the screen's right
            // edge, wherever the anchor sits horizontally.
            position[0] = screenWidth - contentWidth;
            position[1] = location[1] - contentHeight;
        } else {
            position[0] = screenWidth - contentWidth;
            position[1] = location[1] + height;
        }
        return position;
    }

    /**
     * 设置参考view
     */
    public void setAnchorView(View view) {
        this.anchorView = view;
    }

    private void initViews() {
        // Inflated without a parent because it becomes the PopupWindow's content, not a child of
        // this FrameLayout.
        contentView = View.inflate(context, R.layout.view_rv_pop, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.mRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        populateItems();

        initPopupWindow();
    }

    private void populateItems() {
        // Explicit indices fix the row order; the adapter receives this same list instance.
        items.add(0, new OptionItem("4人", false));
        items.add(1, new OptionItem("3人", false));
        items.add(2, new OptionItem("2人", false));
        items.add(3, new OptionItem("1人", false));

        adapter = new PopupAdapter(context, items);
        recyclerView.setAdapter(adapter);
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, so the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));//通过ARGB指定颜色
        popupWindow.setBackgroundDrawable(dw);//设置为透明背景,背景不透明的话点击外部无法关闭窗口
        popupWindow.setAnimationStyle(R.style.pop_menu_anim);//设置窗口弹出和关闭动画
    }


    public interface ItemClickListener {
        /**
         * 返回的VIew和位置
         */
        void onItemSelected(View view, int position);
    }
}
