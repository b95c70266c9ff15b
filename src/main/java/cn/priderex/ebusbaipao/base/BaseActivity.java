/*
 * Sets up each screen in a fixed order inside onCreate and undoes it in onDestroy. Subclasses give
 * the layout id and initData, and opt into EventBus by overriding useEventBus.
 */
package cn.priderex.ebusbaipao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.priderex.ebusbar_lib.common.AppManager;

/**
 * Base of the app's screens: sets the layout, binds the views, registers for events when asked,
 * keeps the screen in the AppManager stack, then calls initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity context;
    protected DecimalFormat mDf = new DecimalFormat("0.00");
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getInstance().addActivity(this);
        // The layout must be set before ButterKnife binds to it, and both happen before initData,
        // so subclasses find their bound views filled when initData runs.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration is paired with registration only through useEventBus, so it must return
        // the same value here as it did in onCreate.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
    }
}
