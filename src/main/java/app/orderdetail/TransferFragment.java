package app.orderdetail;

/**
 * Task the order detail screen posts when it switches tab. It is made without the screen, so it
 * has nothing to update when it runs.
 */
public final class TransferFragment implements Runnable {
    @Override
    public void run() {
    }
}
