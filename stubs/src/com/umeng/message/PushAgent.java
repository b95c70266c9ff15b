// Stand-in for the Umeng push SDK (not served here): a plain push service. Alias calls are kept
// locally and answer success to their callback on the main looper. A test delivers a push with
// PushAgent.deliverMessage(title, text, custom), which reaches the registered handler's
// dealWithCustomMessage on the main looper; PushAgent.currentAlias(type) shows the alias held.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application (a new application, e.g. the next test's, gets a fresh one). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** Binds the alias of this type to this device, replacing the type's earlier alias. */
    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        answer(callBack, true, "");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed;
        synchronized (aliases) {
            removed = alias != null && alias.equals(aliases.get(type));
            if (removed) {
                aliases.remove(type);
            }
        }
        answer(callBack, true, removed ? "" : "alias not bound");
    }

    private void answer(final UTrack.ICallBack callBack, final boolean ok, final String message) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(ok, message);
            }
        });
    }

    /** Test hook: the alias now bound for the type, or null. */
    public static String currentAlias(String type) {
        PushAgent agent = instance;
        if (agent == null) {
            return null;
        }
        synchronized (agent.aliases) {
            return agent.aliases.get(type);
        }
    }

    /** Test hook: a push message arrives (custom message with title, text and payload). */
    public static void deliverMessage(String title, String text, String custom) {
        final PushAgent agent = instance;
        if (agent == null) {
            return;
        }
        final UMessage msg = new UMessage(title, text, custom);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (agent.messageHandler != null) {
                    agent.messageHandler.dealWithCustomMessage(agent.context, msg);
                }
            }
        });
    }
}
