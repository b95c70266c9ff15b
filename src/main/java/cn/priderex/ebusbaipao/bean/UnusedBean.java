/*
 * Empty class with no fields, methods or declared constructor.
 */
package cn.priderex.ebusbaipao.bean;

public class UnusedBean {
}
