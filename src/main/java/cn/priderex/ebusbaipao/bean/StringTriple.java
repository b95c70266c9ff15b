/*
 * Holds three public Strings, null until assigned; toString prints Object's default form, not
 * their contents.
 */
package cn.priderex.ebusbaipao.bean;

public class StringTriple {
    public String first;
    public String second;
    public String third;

    @Override
    public String toString() {
        return super.toString();
    }
}
