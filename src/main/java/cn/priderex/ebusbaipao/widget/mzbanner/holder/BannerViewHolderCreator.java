/*
 * Factory interface that produces BannerHolder instances for banner pages.
 */
package cn.priderex.ebusbaipao.widget.mzbanner.holder;

public interface BannerViewHolderCreator<VH extends BannerHolder> {
    VH createViewHolder();
}
