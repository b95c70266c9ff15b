/*
 * Declares a presenter typed to the refresh model and view, with an empty body that adds nothing
 * to BasePresenter.
 */
package cn.priderex.ebusbaipao.presenter;

import cn.priderex.ebusbaipao.contract.RefreshContract.RefreshModel;
import cn.priderex.ebusbaipao.contract.RefreshContract.RefreshView;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;

public class RefreshPresenter extends BasePresenter<RefreshModel,
        RefreshView> {
}
