package cn.priderex.ebusbar_lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.priderex.ebusbar_lib.common.AppManager;

/**
 * Activity base: sets getLayoutId() as content, binds the views, registers for events when
 * useEventBus(), keeps the screen in the AppManager stack, then calls setListener() and
 * initData().
 */
public abstract class XActivity extends AppCompatActivity {
    protected Context context;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Added first, so currentActivity() already returns this screen during initData.
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the content view set just before.
        unbinder = ButterKnife.bind(this);
        // The isRegistered check keeps a repeat registration from throwing.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setListener();
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /** Listeners set up before initData, so they see the initial state initData sets. */
    public void setListener() {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters whenever registered, whatever useEventBus() returns now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            // Runs once per bind; the binding throws on a second unbind.
            unbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
    }
}
