/*
 * Holds a title, a message and up to four buttons, and when run on the UI thread replaces the
 * shared DialogHelper.sheetDialog with a new SheetDialog. It fills that dialog from these fields
 * and shows it.
 */
package app.dialog;

import android.widget.TextView;

import app.listeners.ActivityHolder;
import app.ui.tasks.DialogButton;
import app.ui.tasks.SheetDialog;

/**
 * Displays a sheet dialog in the main (UI) thread.
 * Used by {@link DialogHelper#showMultiButtonDialog(String, String, DialogButton, DialogButton, DialogButton, DialogButton)}
 */
public final class MultiButtonDialogTask implements Runnable {
	public final String title;
	public final String message;
	public final DialogButton button1;
	public final DialogButton button2;
	public final DialogButton button3;
	public final DialogButton button4;

	public MultiButtonDialogTask(String title, String message, DialogButton button1, DialogButton button2, DialogButton button3, DialogButton button4) {
        super();
        this.title = title;
        this.message = message;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
    }

    @Override
    public void run() {
    	if (ActivityHolder.currentActivity == null) {
    		return;
    	}
    	// Only a sheet that is currently showing is dismissed. Otherwise the field is simply
    	// overwritten, so at most one sheet stays shown.
    	if (DialogHelper.sheetDialog != null && DialogHelper.sheetDialog.isShowing()) {
		    DialogHelper.sheetDialog.dismiss();
		    DialogHelper.sheetDialog = null;
		}
		DialogHelper.sheetDialog = new SheetDialog(ActivityHolder.currentActivity);
		DialogHelper.sheetDialog.setTitle(title);
		SheetDialog dialog = DialogHelper.sheetDialog;
		dialog.messageText = message != null ? message : "";
		TextView messageView = dialog.messageView;
		if (messageView != null) {
			messageView.setText(message);
		}
		// Null buttons are skipped, so the remaining ones move up. For example, showConfirmDialog
		// passes two buttons and two nulls, which gives a list of exactly two.
		DialogButton[] buttons = new DialogButton[] { button1, button2, button3, button4 };
		synchronized (dialog.buttons) {
			if (dialog.buttons.size() > 0) {
				dialog.buttons.clear();
			}
			for (DialogButton button : buttons) {
				if (button != null) {
					dialog.buttons.add(button);
				}
			}
		}
        DialogHelper.sheetDialog.helper = DialogHelper.getInstance();
        // A failure in show is printed rather than thrown.
        try {
        	DialogHelper.sheetDialog.show();
        } catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
