/*
 * ApiException pairing a message with 1002, as InvalidRequestException also does.
 */
package app.net.error;

public final class InvalidInputException extends ApiException {
    public InvalidInputException(String msg) {
        super(msg, 1002);
    }
}
