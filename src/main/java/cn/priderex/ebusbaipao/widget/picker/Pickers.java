/*
 * Serializable picker row holding the text shown by PickerScrollView, a string id and an optional
 * payload of type T.
 */
package cn.priderex.ebusbaipao.widget.picker;

import java.io.Serializable;

/**
 * Picker的条目
 */
public class Pickers<T> implements Serializable{


    private static final long serialVersionUID = 1L;

    /**
     * 显示的内容
     */
    private String showConetnt;
    /**
     * 显示的内容的Id
     */
    private String showId;
    /**
     * 显示的内容对应的对象
     */
    private T object;


    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }

    /**
     * Content and id have no setters, so they are fixed once built; the two-argument constructor
     * leaves the payload null, and the no-argument one leaves all three null.
     */
    public Pickers(String showConetnt, String showId, T object) {
        super();
        this.showConetnt = showConetnt;
        this.showId = showId;
        this.object = object;
    }

    public Pickers(String showConetnt, String showId) {
        super();
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public Pickers() {


    }

    public T getObject() {
        return object;
    }

    /**
     * Java serialization of a row succeeds only if the payload is itself serializable or null.
     */
    public void setObject(T object) {
        this.object = object;
    }


}
