// Stand-in for the Umeng push SDK (not served here): one pushed message.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    /** Custom payload (the app stores it as the message's link). */
    public String custom;

    public UMessage(String title, String text, String custom) {
        this.title = title;
        this.text = text;
        this.custom = custom;
    }
}
