/*
 * Declares Retrofit GET endpoints for orders, charging, car rental, server time, coupons and
 * banners. Each one takes its query string from a Map through @QueryMap and returns an RxJava
 * Observable. Every response is wrapped in a BaseBean with two type arguments: an item type and a
 * List of that same type, for example CreateOrderBean and List<CreateOrderBean>. Callers obtain
 * the proxy from ApiHolder.getMainApi.
 */
package cn.priderex.ebusbaipao.http.api;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.ChargeOrder;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbaipao.bean.PreChargOrder;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that creates
 * the proxy. The customer and driver order endpoints share one response type.
 */
public interface MainApi {

    /**
     * 获取用户所有订单
     */
    @GET("api/tripRequest/getCustRequest")
    Observable<BaseBean<CreateOrderBean, List<CreateOrderBean>>> getCustomerOrders(@QueryMap Map<String, Object> params);

    /**
     * 获取代驾订单
     */
    @GET("api/tripRequest/getDriverOrderRequest")
    Observable<BaseBean<CreateOrderBean, List<CreateOrderBean>>> getDriverOrders(@QueryMap Map<String, Object> params);

    /**
     * 获取当前充电订单
     */
    @GET("api/Echarg/getCurRequestByUser")
    Observable<BaseBean<ChargeOrder, List<ChargeOrder>>> getCurrentChargeOrder(@QueryMap Map<String, Object> params);

    /**
     * 获取当前充电桩订单
     */
    @GET("api/Echarg/getCurPreRequestByUser")
    Observable<BaseBean<PreChargOrder, List<PreChargOrder>>> getCurrentPreChargeOrder(@QueryMap Map<String, Object> params);

    /**
     * 获取当前租车订单
     */
    @GET("api/RentCar/getCurrentRequest")
    Observable<BaseBean<CarOrderBean, List<CarOrderBean>>> getCurrentCarOrder(@QueryMap Map<String, Object> params);

    /**
     * 获取系统时间接口
     */
    @GET("api/RentCar/getSysTime")
    Observable<BaseBean<String, List<String>>> getSysTime(@QueryMap Map<String, Object> params);


    /**
     * 效验是否存在新用户优惠券
     */
    @GET("api/Coupon/CheckUserNewCoupon")
    Observable<BaseBean<Coupon, List<Coupon>>> checkNewCoupon(@QueryMap Map<String, Object> params);

    /**
     * 获取banners
     */
    @GET("api/Advert/GetAdvertBannern")
    Observable<BaseBean<Banner, List<Banner>>> getBanners(@QueryMap Map<String, Object> params);
}
