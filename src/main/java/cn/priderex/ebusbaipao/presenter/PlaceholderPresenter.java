/*
 * Declares a presenter typed to the placeholder model and view, with an empty body that adds
 * nothing to BasePresenter.
 */
package cn.priderex.ebusbaipao.presenter;

import cn.priderex.ebusbaipao.contract.PlaceholderContract.PlaceholderModel;
import cn.priderex.ebusbaipao.contract.PlaceholderContract.PlaceholderView;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;

public class PlaceholderPresenter extends BasePresenter<PlaceholderModel,
        PlaceholderView> {
}
