/*
 * Pairs an option's display text with a mutable selected flag; both fields are public.
 */
package cn.priderex.ebusbaipao.bean;

public class OptionItem{
    public String text;
    public boolean selected;

    public OptionItem(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }
}
