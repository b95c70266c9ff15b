/*
 * Holds a two-line address row with getters and setters only; both fields are null until set.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * An address row: title above, text below.
 */
public class AddressBean implements Serializable {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
