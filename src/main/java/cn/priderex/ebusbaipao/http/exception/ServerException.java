package cn.priderex.ebusbaipao.http.exception;

/**
 * An answer of the server whose code is not success.
 */
public class ServerException extends RuntimeException {
    /**
     * The server's code; ApiExceptionMapper copies it into the ApiException.
     */
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
