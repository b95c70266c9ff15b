// Stand-in for the Umeng share SDK (not served here): a plain share service. open() "taps" the
// first platform of the display list on the board callback; share() reports to the listener on
// the main looper: onStart, then by system property "standin.share.result": "success" (default)
// -> onResult, "error" -> onError, "cancel" -> onCancel.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private SHARE_MEDIA platform;
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private String text;
    private UMWeb web;
    private boolean boardOpen;

    /**
     * The activity is ignored in this stub, while the real ShareAction keeps it to show the share
     * board and open the chosen platform.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the board; the stand-in user taps its first platform. */
    public void open() {
        final SHARE_MEDIA chosen = platform != null ? platform
                : (displayList.isEmpty() ? null : displayList.get(0));
        if (chosen == null) {
            return;
        }
        boardOpen = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!boardOpen) {
                    return;
                }
                boardOpen = false;
                if (boardListener != null) {
                    boardListener.onclick(new SnsPlatform(chosen), chosen);
                } else {
                    platform = chosen;
                    share();
                }
            }
        });
    }

    public void close() {
        boardOpen = false;
    }

    public void share() {
        final SHARE_MEDIA target = platform != null ? platform
                : (displayList.isEmpty() ? null : displayList.get(0));
        final UMShareListener l = callback;
        // Without a target or a listener this stub does nothing at all, whereas the real SDK still
        // carries out the share when no listener was set.
        if (target == null || l == null) {
            return;
        }
        final String outcome = System.getProperty("standin.share.result", "success");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onStart(target);
                if ("error".equals(outcome)) {
                    l.onError(target, new IllegalStateException("share failed (stand-in)"));
                } else if ("cancel".equals(outcome)) {
                    l.onCancel(target);
                } else {
                    l.onResult(target);
                }
            }
        });
    }
}
