package dialog;

import android.app.Dialog;

import app.dialog.DialogHelper;

/** Closes the app's message and sheet dialogs that are still open, and forgets them. */
public final class DialogCloseTask implements Runnable {
    @Override
    public void run() {
        Dialog alert = DialogHelper.alertDialog;
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
        DialogHelper.alertDialog = null;
        Dialog sheet = DialogHelper.sheetDialog;
        if (sheet != null && sheet.isShowing()) {
            sheet.dismiss();
        }
        DialogHelper.sheetDialog = null;
    }
}
