/*
 * Checks a BaseBean response inside an RxJava map step. It logs the bean, then throws
 * ServerException with the bean's code and message when isSuccess is false. Otherwise it passes
 * the same bean through, typed as Object.
 */
package cn.priderex.ebusbaipao.http.result;

import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.http.exception.ServerException;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ResultCheckFunction<T, K> implements Function<BaseBean<T, K>, Object> {
    @Override
    public Object apply(@NonNull BaseBean<T, K> result) throws Exception {
        return checkResult(result);
    }

    public Object checkResult(@NonNull BaseBean<T, K> result) throws Exception {
        LogUtils.e(result.toString());
        if (!result.isSuccess()) {
            throw new ServerException(result.getCode(), result.getMessage());
        } else {
            return result;
        }
    }
}
