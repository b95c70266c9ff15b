/*
 * Shows a horizontal, snapping list of orders built by RecycleViewAdapter, with a 1-based current
 * index and a total count beside it. initView installs the layout manager and snap helper, then
 * creates the adapter from the list passed to the constructor. When scrolling stops, the index
 * text and the optional PageSelectListener are updated from the last fully visible item.
 */
package cn.priderex.ebusbaipao.widget.recycleview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.DriverOrderStatusDataEntity;
import cn.priderex.ebusbaipao.widget.custom.BaseRowView;

import java.util.List;

public class ViewMoreOrderRecyclerView extends  BaseRowView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvOrderIndex)
    TextView mTvOrderIndex;
    @BindView(R.id.mTvOrderSumOf)
    TextView mTvOrderSumOf;
    @BindView(R.id.mLLIndication)
    LinearLayout mLLIndication;

    private RecycleViewAdapter adapter;
    private List<DriverOrderStatusDataEntity> orderList;

    private PageSelectListener resumeListener;

    /**
     * The adapter receives whatever orderList holds when initView runs; RecycleViewAdapter shows
     * no rows for a null list.
     */
    public ViewMoreOrderRecyclerView(@NonNull Context context,List<DriverOrderStatusDataEntity> list) {
        super(context);
        orderList = list;
    }

    @Override
    public int initViewId() {
        return R.layout.view_more_order;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyleAttr) {

        // The layout manager is installed before the adapter so that the first layout pass has one
        // to use.
        setupLayoutManager();

        adapter = new RecycleViewAdapter(mContext,orderList);

        mRecyclerView.setAdapter(adapter);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setOnRecyclerViewScrollListener(final View.OnScrollChangeListener listener){
        mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    private void setupLayoutManager() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);

        // LinearSnapHelper settles the item nearest the centre after a fling or drag ends.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);

        //滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //没有移动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Uses the last completely visible position for the 1-based index shown. -1
                    // means no item is fully visible.
                    int lastFullyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    if (lastFullyVisiblePosition != -1) {
                        // Example: position 2 shows 3, while the listener still receives the
                        // 0-based 2.
                        mTvOrderIndex.setText(  "" + (lastFullyVisiblePosition + 1));

                        if (resumeListener != null){
                            resumeListener.onPageSelected(lastFullyVisiblePosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * 向VIEW更新数据
     * @param list
     */
    public void updateOrders(List<DriverOrderStatusDataEntity> list){

        // list must be non-null because its size sets the total text; the adapter keeps this same
        // reference.
        adapter.setDataAndNotify(list);

        mTvOrderSumOf.setText("" + list.size());

    }

    /**
     * 设置滑动停止后当前页索引的回调
     * @param listener
     */
    public void setResumeListener(PageSelectListener listener){

        resumeListener = listener;
    }

    /**
     * Receives the 0-based position of the last fully visible item each time scrolling comes to
     * rest.
     */
    public interface PageSelectListener{
        void onPageSelected(int index);
    }

    /**
     * Redraws all rows and shows index + 1, without scrolling the list or calling resumeListener.
     */
    public void setIndexNotify(int index) {
        adapter.notifyDataSetChanged();
        mTvOrderIndex.setText("" + (index + 1));

    }


}
