// Stand-in for the Umeng share SDK (not served here): one button of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Locale;

public class SnsPlatform {
    /** Key of the button's label, e.g. "umeng_sharebutton_weixin". */
    public String mShowWord;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
        this.mShowWord = "umeng_sharebutton_" + platform.name().toLowerCase(Locale.ROOT);
    }
}
