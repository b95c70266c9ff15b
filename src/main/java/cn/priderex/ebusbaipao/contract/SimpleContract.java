/*
 * Declares a view and a model interface that add no members to IView and IModel.
 */
package cn.priderex.ebusbaipao.contract;

import cn.priderex.ebusbar_lib.mvp.IModel;
import cn.priderex.ebusbar_lib.mvp.IView;

public interface SimpleContract {

    interface SimpleView extends IView{


    }

    interface SimpleModel extends IModel{


    }
}
