package app.core;

import app.stocktransfer.QuoteScreen;
import app.stocktransfer.StockTransferFragment;
import app.ui.tasks.DataListener;

/** A UI task run for a screen; kind 15: the keypads of the transfer screen and its form close after a submit. */
public final class ScreenTask implements Runnable {
    public final int kind;
    public final DataListener target;

    public ScreenTask(int kind, DataListener target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                QuoteScreen screen = (QuoteScreen) target;
                screen.hideKeypad();
                StockTransferFragment form = screen.transferFragment;
                if (form != null) {
                    form.hideKeypad();
                }
                break;
            default:
                throw new IllegalArgumentException("ScreenTask kind " + kind);
        }
    }
}
