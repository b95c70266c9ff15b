package cn.priderex.ebusbaipao.http.exception;

/**
 * A failed request with its code: the server's code, or 1000 for any other failure.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code) {
        // cause must not be null: its message becomes this exception's message.
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
