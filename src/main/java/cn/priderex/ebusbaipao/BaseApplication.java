package cn.priderex.ebusbaipao;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

import cn.priderex.ebusbaipao.bean.Message;
import cn.priderex.ebusbaipao.bean.StationDetail;
import cn.priderex.ebusbaipao.event.ReloadEvent;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbar_lib.utilscode.util.Utils;

/**
 * The application: keeps the global context for the utilities, opens the local database and
 * stores each push message as unread before telling the screens about it.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance is non-null for the rest of start-up. Before onCreate runs it
        // returns null.
        instance = this;
        Utils.init(this);
        // The database opens before the push handler is installed, so savePushMessage always finds
        // the DAO session ready.
        DaoManager.getInstance().init(this);
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // The custom payload is stored as the record's address and broadcast as extendone.
                savePushMessage(msg.title, msg.text, msg.custom);
            }
        });
    }

    public static Context getInstance() {
        return instance;
    }

    public PushAgent getPushAgent() {
        return mPushAgent;
    }

    /**
     * Stores the message with read flag 0, then broadcasts it and posts a reload for the badges.
     */
    private void savePushMessage(String title, String text, String url) {
        StationDetail record = new StationDetail();
        record.setTitle(title);
        record.setRemark(text);
        record.setAddress(url);
        record.setCount(0);
        // Inserted before any notice goes out, so a screen reloading on the broadcast or the
        // ReloadEvent already sees the row.
        DaoManager.getInstance().getDaoSession().getPushMessageDao().insert(record);
        Message message = new Message();
        message.setTitle(title);
        message.setText(text);
        message.setExtendone(url);
        // This action string must match the receivers' filter, or the broadcast reaches no one.
        Intent intent = new Intent("cn.priderex.ebus_service.constant.PUSH_MESSAGE_ACTION");
        intent.putExtra("Message", message);
        sendBroadcast(intent);
        EventBus.getDefault().post(new ReloadEvent());
    }
}
