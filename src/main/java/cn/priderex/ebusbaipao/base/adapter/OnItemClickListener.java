/*
 * Callback that receives the position of the row the user clicked.
 */
package cn.priderex.ebusbaipao.base.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
