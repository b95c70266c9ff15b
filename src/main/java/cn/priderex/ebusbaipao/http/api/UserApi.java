package cn.priderex.ebusbaipao.http.api;

import cn.priderex.ebusbaipao.base.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Api接口文档
 */
public interface UserApi {

    /**
     * 退出登录
     */
    @GET("api/AppUser/logout")
    Observable<BaseBean> logout(@QueryMap Map<String, Object> params);
}
