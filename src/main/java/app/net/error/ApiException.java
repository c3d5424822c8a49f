package app.net.error;

/**
 * A failed request, with the error code the app reports for it (1002 bad input, 1009 value out
 * of range, ...).
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code) {
        super();
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
