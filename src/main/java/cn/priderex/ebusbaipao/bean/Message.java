/*
 * Holds one user message as title, creation time, body, type code and an optional link, filled and
 * read only through accessors. msg_type is 0 until set, and extendone stays null when the message
 * carries no page address.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;

/**
 * A message of the user; extendone holds a page address when the message links to one.
 */
public class Message implements Serializable {
    private String title;
    private String created_at;
    private String text;
    private int msg_type;
    /**
     * Nothing here checks that this holds a well-formed address. A reader opening it must handle
     * null and malformed text itself.
     */
    private String extendone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getExtendone() {
        return extendone;
    }

    public void setExtendone(String extendone) {
        this.extendone = extendone;
    }
}
