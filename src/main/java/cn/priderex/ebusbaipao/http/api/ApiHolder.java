/*
 * Lazily creates and caches one Retrofit service proxy per API interface, built from the shared
 * Retrofit instance that RetrofitUtils returns. Each getter builds its proxy only while its static
 * field is null, so later calls reuse the same object.
 */
package cn.priderex.ebusbaipao.http.api;

import cn.priderex.ebusbaipao.http.retrofit.RetrofitUtils;

public class ApiHolder {

    /**
     * Each of these stays null until its getter first runs, and nothing here resets it.
     */
    private static AddressApi addressApi;
    private static UserApi userApi;
    private static MainApi mainApi;

    /**
     * 获取AddressApi
     *
     * @return AddressApi
     */
    public static AddressApi getAddressApi() {
        if (addressApi == null) {
            addressApi = RetrofitUtils.get().retrofit().create(AddressApi.class);
        }
        return addressApi;
    }

    /**
     * 获取UserApi
     *
     * @return UserApi
     */
    public static UserApi getUserApi() {
        if (userApi == null) {
            userApi = RetrofitUtils.get().retrofit().create(UserApi.class);
        }
        return userApi;
    }

    /**
     * 获取MainApi
     *
     * @return MainApi
     */
    public static MainApi getMainApi() {
        if (mainApi == null) {
            mainApi = RetrofitUtils.get().retrofit().create(MainApi.class);
        }
        return mainApi;
    }

}
