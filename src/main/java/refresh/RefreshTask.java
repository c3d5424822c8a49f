package refresh;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cashtransfer.BankTransferFragment;

/**
 * UI task of the bank transfer and right subscription screens: kind 3 enables the typed account
 * number only for a transfer to an internal account (not to a bank account); any other kind lets a
 * description cell wrap over several lines.
 */
public final class RefreshTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public RefreshTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                BankTransferFragment fragment = (BankTransferFragment) target;
                boolean enabled = (Boolean) value;
                if (fragment.views.ctlValAccountNo2 != null) {
                    fragment.views.ctlValAccountNo2.setEnabled(enabled);
                }
                return;
            }
            default: {
                TextView cell = (TextView) value;
                cell.setSingleLine(false);
                cell.setMaxLines(4);
                cell.setEllipsize(TextUtils.TruncateAt.END);
                cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                return;
            }
        }
    }
}
