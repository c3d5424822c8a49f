/*
 * Unchecked RuntimeException that carries an ApiException as its cause.
 */
package app.net.error;

public final class WrappedApiException extends RuntimeException {
    public WrappedApiException(ApiException orig) {
        super(orig);
    }
}
