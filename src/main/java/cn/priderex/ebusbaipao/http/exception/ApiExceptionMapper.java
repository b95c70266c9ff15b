package cn.priderex.ebusbaipao.http.exception;

/**
 * Turns any failure into an ApiException: the server's code for a refused answer, else 1000.
 */
public class ApiExceptionMapper {

    public static ApiException toApiException(Throwable throwable) {
        // An ApiException comes back as it is, so mapping twice never wraps it again.
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        if (throwable instanceof ServerException) {
            return new ApiException(throwable, ((ServerException) throwable).getCode());
        }
        return new ApiException(throwable, 1000);
    }
}
