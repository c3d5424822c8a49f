/*
 * A posted step bound to one stock transfer screen and one of its inputs. run() acts only for kind
 * 9, where it records the input as the screen's highlighted field before highlighting and
 * activating it; other kinds and a null input do nothing.
 */
package app.dispatch;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.stocktransfer.StockTransferFragment;

/** UI-thread work for a field of the stock transfer form; kind 9 highlights the field being edited. */
public final class DispatchTask implements Runnable {
    public final StockTransferFragment fragment;
    public final CustEditText edit;
    public final int kind;

    public DispatchTask(StockTransferFragment fragment, CustEditText edit, int kind) {
        this.fragment = fragment;
        this.edit = edit;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                if (edit != null) {
                    fragment.highlightedEdit = edit;
                    edit.setHighlight(true);
                    edit.activate();
                }
                break;
            default:
                break;
        }
    }
}
