/*
 * Pairs a payload object with a display text, a group label and an int color, and converts lists
 * of CarModelFirstBean or CarModelSecondBean into such items. First-type items take their text
 * from getBrand_name and their group from getGroup; second-type items take getModel_name and leave
 * the group null.
 */
package cn.priderex.ebusbaipao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an item also writes its payload, so a non-null T must be serializable at runtime or
 * the write fails.
 */
public class MenuItemBean<T> implements Serializable {
    private String text;
    private String group;
    private T object;
    private int mcolor;

    /**
     * Each constructor sets only some fields: this one leaves mcolor at 0, the color-based ones
     * leave group null, and the text-only one also leaves object null.
     */
    public MenuItemBean(T object, String text, String group){
        this.object=object;
        this.text=text;
        this.group=group;
    }

    public MenuItemBean(T object, String text, int color) {
        this.object = object;
        this.text = text;
        this.mcolor=color;
    }

    public MenuItemBean(String text, int color) {
        this.text = text;
        this.mcolor=color;
    }

    public int getMcolor() {
        return mcolor;
    }

    public void setMcolor(int mcolor) {
        this.mcolor = mcolor;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns null for a null bean instead of throwing an exception.
     */
    public static MenuItemBean<CarModelFirstBean> getBean(CarModelFirstBean bean) {
        MenuItemBean<CarModelFirstBean> menuItemBean=null;
        if (bean!=null){
            menuItemBean=new MenuItemBean<>(bean,bean.getBrand_name(),bean.getGroup());
        }
        return menuItemBean;
    }

    /**
     * Returns null, not an empty list, for a null input. A null element becomes a null entry, so
     * [a, null, b] yields three items with the one at index 1 null.
     */
    public static List<MenuItemBean> getFirstBeanList(List<CarModelFirstBean> brands) {
        List<MenuItemBean> items=null;
        if (brands!=null){
            items=new ArrayList<>();
            for (CarModelFirstBean bean:brands){
                items.add(getBean(bean));
            }
        }
        return items;
    }

    public static MenuItemBean<CarModelSecondBean> getBean(CarModelSecondBean bean) {
        MenuItemBean<CarModelSecondBean> menuItemBean=null;
        if (bean!=null){
            menuItemBean=new MenuItemBean<>(bean,bean.getModel_name(),null);
        }
        return menuItemBean;
    }

    /**
     * Follows the same null rules as getFirstBeanList.
     */
    public static List<MenuItemBean> getSecondBeanList(List<CarModelSecondBean> models) {
        List<MenuItemBean> items=null;
        if (models!=null){
            items=new ArrayList<>();
            for (CarModelSecondBean bean:models){
                items.add(getBean(bean));
            }
        }
        return items;
    }
}
