/*
 * Pairs an office-station view with a model that builds a station-list request from an int station
 * type and a session key. The view shows one OfficeStation response, shows messages with an int
 * tag, hides its loading icon and exposes its Activity.
 */
package cn.priderex.ebusbaipao.contract;

import android.app.Activity;

import cn.priderex.ebusbaipao.bean.OfficeStation;
import cn.priderex.ebusbar_lib.mvp.IModel;
import cn.priderex.ebusbar_lib.mvp.IView;
import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;

public interface OfficeStationContract {

    interface OfficeStationView extends IView {
        void showStation(OfficeStation response);

        /**
         * 提示信息
         * @param msg
         * @param tag
         */
        void showMessage(String msg, int tag);

        /**
         * 获取当前的 Activity
         * @return
         */
        Activity getActivity();

        /**
         * 隐藏加载图标
         */
        void hideLoading();
    }

    interface OfficeStationModel extends IModel {
        /**
         * Takes the station type as an int; the implementation sends it as text under office_type.
         */
        RequestCall fetchStations(final int stationType, final String sessionKey);
    }
}
