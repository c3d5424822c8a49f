package app.network;

/**
 * Hears the errors of the server links: the error, a title and the message to show.
 */
public interface NetworkListener {
    void onResult(ErrorCode error, String title, String message);
}
