/*
 * Row that pages through a driver's orders in a ViewPager, with a current/total counter and one
 * dot per page. setViewPagerAdapter must come first: it creates the adapter, sets the total from
 * customerNames, builds the dots and installs the page listener. Later data goes through
 * setDataNotify to that same adapter. On each page change the listener recolours the dots, updates
 * the 1-based index text and passes the 0-based position to the OnItemResumeListener if one is
 * set.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.DriverOrderStatusDataEntity;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;

import java.util.List;

public class RowMapViewOrderViewPager extends BaseRowView {
    @BindView(R.id.mTvVpOrderIndex)
    //订单下标
    TextView mTvVpOrderIndex;
    @BindView(R.id.mTvVpOrderSum)
    //订单个数
    TextView mTvVpOrderSum;
    @BindView(R.id.mLlVpContentIndicateView)
    LinearLayout mLlVpContentIndicateView;
    @BindView(R.id.mVpDriverOrder)
    ViewPager mVpDriverOrder;

    /**
     * Optional and checked for null before each callback, so it may be set before or after the
     * pager is built.
     */
    private OnItemResumeListener mOnItemResumeListener;

    public RowMapViewOrderViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_order_vp;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }

    /**
     * Hands new orders to the adapter that setViewPagerAdapter set up; calling this before that
     * throws a NullPointerException.
     */
    public void setDataNotify(List<DriverOrderStatusDataEntity> driverOrderStatusDataEntities) {
       mAdapter.setItems(driverOrderStatusDataEntities);
    }

    /**
     * Null until setViewPagerAdapter runs; every later call replaces it with a new adapter.
     */
    private MapViewPagerAdapter mAdapter;

    public void setViewPagerAdapter(List<DriverOrderStatusDataEntity> driverOrderStatusDataEntities, List<String> customerNames) {

        mAdapter = new MapViewPagerAdapter(mContext, driverOrderStatusDataEntities, customerNames);
        mVpDriverOrder.setAdapter(mAdapter);

        // The counter and the number of dots both come from customerNames, not from the order
        // list.
        int size = customerNames.size();
        mTvVpOrderSum.setText(size + "");
        // The counter starts at 1, and initndicator draws the first dot as selected to match.
        mTvVpOrderIndex.setText("1");

        // Starts empty at the right length; initndicator fills it with new ImageViews, and the
        // page listener keeps this same array to recolour them.
        ImageView imageViews[] = new ImageView[customerNames.size()];
        initndicator(imageViews, mLlVpContentIndicateView);

        viewPagerListener(mVpDriverOrder, imageViews);
    }

    /**
     * 初始化ndicator
     */
    private void initndicator(ImageView[] imageViews, LinearLayout mLlVpContentIndicateView) {
        // Old dots are removed first, so rebuilding the pager does not append a second row of
        // dots.
        mLlVpContentIndicateView.removeAllViews();
        for (int i = 0, len = imageViews.length; i < len; i++) {
            imageViews[i] = new ImageView(mContext);
            // Only index 0 gets gray2, the selected look; all the others get gray1.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.rent_shape_oval_gray2);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.rent_shape_oval_gray1);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 20 left margin is in raw pixels, while the dot size is converted from 7 dp, so
            // on different screen densities the gap and the dot scale differently.
            layoutParams.setMargins(20, 0, 0, 0);
            layoutParams.width = SizeUtils.dp2px(7);
            layoutParams.height = SizeUtils.dp2px(7);
            imageViews[i].setLayoutParams(layoutParams);
            mLlVpContentIndicateView.addView(imageViews[i]);
        }
    }

    /**
     * 设置ndicator
     */
    private void setIndicator(ImageView[] imageViews, int position) {
        // The position is wrapped with modulo: position 5 with 3 dots selects dot 2, and positions
        // below the dot count stay as they are.
        int position1 = position % imageViews.length;
        for (int i = 0, len = imageViews.length; i < len; i++) {
            // Every dot is first set to gray2, then all but the selected one are switched back to
            // gray1.
            imageViews[i].setBackgroundResource(R.drawable.rent_shape_oval_gray2);
            if (position1 != i) {
                imageViews[i].setBackgroundResource(R.drawable.rent_shape_oval_gray1);
            }
        }
    }

    /**
     * 设置page的index
     */
    private void viewPagerListener(ViewPager viewPager, final ImageView[] imageViews) {
        // setOnPageChangeListener keeps a single listener, so after each call of
        // setViewPagerAdapter only the newest one, holding the newest dot array, is active.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(imageViews, position);
                // ViewPager positions start at 0, so page 0 shows "1".
                mTvVpOrderIndex.setText((position+1)+"");
                if(mOnItemResumeListener!=null){
                    mOnItemResumeListener.selectItemPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void setOnItemResumeListener(OnItemResumeListener onItemResumeListener) {
        mOnItemResumeListener = onItemResumeListener;
    }

    public interface OnItemResumeListener{
        void selectItemPosition(int position);
    }
}
