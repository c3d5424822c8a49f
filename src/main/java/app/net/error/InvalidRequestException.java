/*
 * ApiException that always passes 1002, with or without a message.
 */
package app.net.error;

public final class InvalidRequestException extends ApiException {
    public InvalidRequestException() {
        super(1002);
    }

    public InvalidRequestException(String e) {
        super(e, 1002);
    }
}
