/*
 * Declares an empty public class with no fields or methods.
 */
package cn.priderex.ebusbaipao.adapter;

public class AdapterPlaceholder {
}
