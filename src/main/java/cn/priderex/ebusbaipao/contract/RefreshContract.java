/*
 * Pairs a view that can only show and hide a loading dialog with a model that adds nothing to
 * IModel.
 */
package cn.priderex.ebusbaipao.contract;

import cn.priderex.ebusbar_lib.mvp.IModel;
import cn.priderex.ebusbar_lib.mvp.IView;

public interface RefreshContract {

    interface RefreshView extends IView {

        /**
         * 显示加载弹窗.
         */
        void showLoading();

        /**
         * 隐藏加载弹窗.
         */
        void hideLoading();
    }

    interface RefreshModel extends IModel {

    }
}
