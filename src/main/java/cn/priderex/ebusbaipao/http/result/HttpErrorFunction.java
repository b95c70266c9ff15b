/*
 * Error-mapping function from Throwable to Observable. It logs the upstream throwable and returns
 * an error Observable carrying the ApiException built by ApiExceptionMapper, so downstream
 * observers see the mapped exception instead of the raw one.
 */
package cn.priderex.ebusbaipao.http.result;

import cn.priderex.ebusbaipao.http.exception.ApiExceptionMapper;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class HttpErrorFunction<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(@NonNull Throwable throwable) throws Exception {
        return mapError(throwable);
    }

    public Observable<T> mapError(@NonNull Throwable throwable) throws Exception {
        LogUtils.e("HttpResultFunction:" + throwable);
        return Observable.error(ApiExceptionMapper.toApiException(throwable));
    }
}
