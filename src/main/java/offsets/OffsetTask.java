/*
 * A Runnable posted to the UI thread that chooses its layout change by switching on kind; every
 * kind other than 3 does nothing.
 */
package offsets;

import android.view.View;
import android.view.ViewGroup;

import cashtransfer.CashTransferFragment;

/** UI-thread layout update of the cash transfer screen; kind 3 sizes its footer to the bar offset. */
public final class OffsetTask implements Runnable {
    public final int offset;
    public final int kind;
    public final CashTransferFragment fragment;

    public OffsetTask(int offset, int kind, CashTransferFragment fragment) {
        this.offset = offset;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                View footer = fragment.views.footerView;
                // If the footer is not bound, or has no layout params yet, the task does nothing.
                if (footer != null) {
                    ViewGroup.LayoutParams params = footer.getLayoutParams();
                    if (params != null) {
                        params.height = offset;
                        // The params are set back on the view after the height changes so that the
                        // view asks for a new layout; editing the params object alone would not
                        // resize it.
                        footer.setLayoutParams(params);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
