/*
 * Bus event that carries a String, null until setText is called. getTag returns 0.
 */
package cn.priderex.ebusbaipao.event;

import cn.priderex.ebusbar_lib.bus.event.IEvent;

/**
 * 文字事件
 */
public class TextEvent implements IEvent {
    @Override
    public int getTag() {
        return 0;
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
