/*
 * Unchecked wrapper that carries an UnsupportedEncodingException as its cause.
 */
package app.net.error;

import java.io.UnsupportedEncodingException;

public final class EncodingException extends RuntimeException {
    public EncodingException(UnsupportedEncodingException e) {
        super(e);
    }
}
