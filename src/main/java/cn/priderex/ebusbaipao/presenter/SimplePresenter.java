/*
 * Declares a presenter typed to the simple model and view, with an empty body that adds nothing to
 * BasePresenter.
 */
package cn.priderex.ebusbaipao.presenter;

import cn.priderex.ebusbaipao.contract.SimpleContract.SimpleModel;
import cn.priderex.ebusbaipao.contract.SimpleContract.SimpleView;
import cn.priderex.ebusbar_lib.mvp.BasePresenter;

public class SimplePresenter extends BasePresenter<SimpleModel,
        SimpleView> {

}
