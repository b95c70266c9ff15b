package cn.priderex.ebusbaipao.http.api;

import cn.priderex.ebusbaipao.base.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Api接口文档
 */
public interface AddressApi {

    /**
     * 查询定点信息
     */
    @GET("v1/mobile/address/query")
    Observable<BaseBean> queryAddress(@QueryMap Map<String, Object> params);
}
