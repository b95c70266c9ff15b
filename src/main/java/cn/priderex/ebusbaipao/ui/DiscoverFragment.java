/*
 * Shows the discover tab with a messages row and an activities row, and keeps a badge of unread
 * push messages current. The badge is recomputed by counting rows in the local push-message table
 * whose isread is 0. Recounts happen on the initial data load, on every resume, on a push-message
 * broadcast received while the fragment is resumed, and on a ReloadEvent from EventBus. Clicking
 * either row opens MessageActivity or ActivitionActivity; the presenter view callbacks are left
 * empty.
 */
package cn.priderex.ebusbaipao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseMvpFragment;

import cn.priderex.ebusbaipao.event.ReloadEvent;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbaipao.contract.SimpleContract;
import cn.priderex.ebusbaipao.presenter.SimplePresenter;
import cn.priderex.ebusbaipao.ui.main.ActivitionActivity;
import cn.priderex.ebusbaipao.ui.main.MessageActivity;
import cn.priderex.model.greendao.PushMessageDao;

import io.reactivex.ObservableTransformer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseMvpFragment<SimplePresenter> implements SimpleContract.SimpleView {


    @BindView(R.id.msg_point)
    View mMsgPoint;
    @BindView(R.id.tv_my_msg)
    TextView mTvMyMsg;
    @BindView(R.id.rl_my_msg)
    RelativeLayout mRlMyMsg;

    @BindView(R.id.action_point)
    View mActionPoint;
    @BindView(R.id.tv_my_action)
    TextView mTvMyAction;
    @BindView(R.id.rl_my_action)
    RelativeLayout mRlMyAction;


    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }



    @Override
    public void initData(Bundle savedInstanceState) {

        // Fills the badge before the first onResume, which counts again.
        refreshMessageBadge();
    }

    @Override
    public void showLoading2() {

    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void finishView() {

    }

    /**
     * The two ids are wired to this method by the generated binding class.
     */
    @OnClick({R.id.rl_my_msg, R.id.rl_my_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_msg:
                startActivity(new Intent(activity, MessageActivity.class));
                break;
            case R.id.rl_my_action:
                startActivity(new Intent(activity, ActivitionActivity.class));
                break;
        }
    }

    //注册推送消息广播
    private BroadcastReceiver messageReceiver;
    /**
     * A new receiver is created and registered on every resume, and onPause unregisters that same
     * instance, so broadcasts arrive only while the fragment is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshMessageBadge();
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshMessageBadge();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.priderex.ebus_service.constant.PUSH_MESSAGE_ACTION");
        getActivity().registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must be the same object registered in onResume; onPause always follows a resume, so a
        // receiver is registered by the time this runs.
        getActivity().unregisterReceiver(messageReceiver);
    }


    /**
     * onReloadEvent below only receives events while the fragment is registered as an EventBus
     * subscriber.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * MAIN delivery is needed because refreshMessageBadge touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent event) {
        refreshMessageBadge();
    }

    private void refreshMessageBadge() {
        long unreadCount = DaoManager.getInstance().getDaoSession().getPushMessageDao().queryBuilder()
                .where(PushMessageDao.Properties.Isread.eq(0))
                .count();
        // With no unread messages the dot is hidden but still takes up its space, and the text
        // reads "0"; for example 3 unread shows the dot and "3".
        if (unreadCount > 0) {
            mMsgPoint.setVisibility(View.VISIBLE);
        } else {
            mMsgPoint.setVisibility(View.INVISIBLE);
        }
        mTvMyMsg.setText(unreadCount + "");
    }

}
