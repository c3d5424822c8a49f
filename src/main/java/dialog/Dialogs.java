package dialog;

import android.content.DialogInterface;
import android.view.View;

import app.dialog.DialogHelper;

/** The dialogs of the derivatives ticket: a confirmation with two buttons, and an alert. */
public final class Dialogs {
    private Dialogs() {
    }

    /** Asks to confirm message; the title may be null. */
    public static void confirm(String message, View.OnClickListener onConfirm, View.OnClickListener onCancel, String title) {
        DialogHelper.showConfirmDialog(title, null, message, false, null, null, onConfirm, onCancel);
    }

    /** Shows an alert; without a listener it has a single button that closes it. */
    public static void alert(String title, String message, DialogInterface.OnClickListener listener) {
        if (listener == null) {
            DialogHelper.showMessage(title, message);
        } else {
            DialogHelper.showAlert(title, message, listener);
        }
    }
}
