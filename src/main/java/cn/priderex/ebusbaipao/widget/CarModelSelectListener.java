package cn.priderex.ebusbaipao.widget;

import cn.priderex.ebusbaipao.bean.CarModelFirstBean;
import cn.priderex.ebusbaipao.bean.CarModelSecondBean;
import cn.priderex.ebusbaipao.bean.MenuItemBean;

/**
 * Told by the car menu (CascadingMenuView) when brand, model and colour have all been picked.
 */
public interface CarModelSelectListener {
    /**
     * Called once for a complete pick, with the levels in order from top to bottom.
     */
    void onCarModelSelected(CarModelFirstBean firstBean, CarModelSecondBean secondBean, MenuItemBean thirdBean);
}
