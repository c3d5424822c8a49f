/*
 * Runnable queued onto the UI thread that works in one of two modes chosen by its constructor.
 * Mode 0 replaces the shared DialogHelper.alertDialog with a new MessageDialog carrying a title,
 * message and one or two buttons, then shows it. Mode 1 writes a text value into a TextView and
 * optionally applies a TextStyle to that view through ColorHelper. The fields are typed Object so
 * both modes can reuse them for different kinds of value.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.media.e_2;
import android.view.View;
import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;
import app.listeners.ActivityHolder;
import app.listeners.DrawableRes;
import app.ui.fragment.TableRowController;
import app.ui.tasks.MessageDialog;

public final class DialogShowTask implements Runnable {
	public final int mode;
	public final Object message;
	public final String title;
	public final Object positiveText;
	public final Object positiveListener;
	public final Object negativeText;
	public final Object negativeListener;

	/**
	 * Mode 0, built by DialogHelper.showAlert and showMessageWithCallback; a null negativeText
	 * means no negative button is set up, which is how showMessageWithCallback gets a dialog with
	 * OK only.
	 */
	public DialogShowTask(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, String title, String message, String positiveText, String negativeText) {
        super();
        this.mode = 0;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
    }

    /**
     * Mode 1 stores its arguments in the mode 0 fields: message holds the view, title the text,
     * positiveText the style, negativeText the format and positiveListener the Boolean flag.
     */
    public DialogShowTask(TableRowController target, TextView view, String value, TextStyle textStyle, Object format, Boolean removeStyleAfter) {
        super();
        this.mode = 1;
        this.negativeListener = target; //target
        this.message = view; //view
        this.title = value;
        this.positiveText = textStyle;
        this.negativeText = format;
        this.positiveListener = removeStyleAfter;
    }

    @Override
    public void run() {
        switch (mode) {
	        case 0:
                // The activity is read when the task runs, not when it was queued; with none
                // present, nothing is shown.
                if (ActivityHolder.currentActivity != null) {
	        		try {
	        			Dialog current = DialogHelper.alertDialog;
	        			if (current != null && current.isShowing()) {
	        			    DialogHelper.alertDialog.dismiss();
	        			}
	        		} catch (Exception e) {
	        			// a failed dismiss is ignored, the dialog is replaced anyway
	        		} finally {
	        			// The finally block clears the shared field even when dismiss throws, so
	        			// the old dialog is never kept once a new one is on its way.
	        			DialogHelper.alertDialog = null;
	        		}
	        		DialogHelper.alertDialog = new MessageDialog(ActivityHolder.currentActivity);
	        		DialogHelper.alertDialog.setTitle(title);
	        		MessageDialog dialog = DialogHelper.alertDialog;
	        		String messageText = (String) message;
	        		// A null message is stored as "" on the dialog, while the message view, when
	        		// it already exists, is given the raw value.
	        		dialog.messageText = messageText != null ? messageText : "";
	        		TextView messageView = dialog.messageView;
	        		if (messageView != null) {
	        			messageView.setText(messageText);
	        		}
	        		String positive = (String) positiveText;
	        		DialogInterface.OnClickListener positiveClick = (DialogInterface.OnClickListener) positiveListener;
	        		dialog.positiveText = positive != null ? positive : "";
	        		dialog.positiveListener = positiveClick;
	        		TextView positiveButton = dialog.positiveButton;
	        		if (positiveButton != null) {
	        			positiveButton.setText(positive);
	        			// The positive button gets the right-rounded background if the dialog
	        			// already holds a negative listener, and the fully rounded one otherwise.
	        			dialog.positiveButton.setBackgroundResource(dialog.negativeListener != null
	        					? DrawableRes.btn_alertmsg_round_right : DrawableRes.btn_alertmsg_round);
	        		}
	        		String negative = (String) negativeText;
	                // With negative text present, for example the Cancel label from showAlert, the
	                // negative button gets the left-rounded background, and the positive button
	                // switches to right-rounded when either listener is set.
	                if (negative != null) {
	                	dialog.negativeText = negative;
	                	dialog.negativeListener = (DialogInterface.OnClickListener) negativeListener;
	                	TextView negativeButton = dialog.negativeButton;
	                	if (negativeButton != null) {
	                		negativeButton.setText(negative);
	                		dialog.negativeButton.setBackgroundResource(DrawableRes.btn_alertmsg_round_left);
	                		if (dialog.positiveListener != null || dialog.negativeListener != null) {
	                			View positiveView = dialog.positiveButton;
	                			if (positiveView != null) {
	                				positiveView.setBackgroundResource(DrawableRes.btn_alertmsg_round_right);
	                			}
	                		}
	                	}
	                }
	                
	            	// A failure in show is printed and swallowed, so the UI thread keeps running.
	            	try {
	            		DialogHelper.alertDialog.show();
	            	} catch (Exception e) {
	            		e.printStackTrace();
	            	}
	        	}
                break;	                
	        case 1:
                // The text falls back to "" when the value is empty; the style is applied only
                // when it is not TextStyle.None and a format is given.
                if (message != null) {
	                View target = (View) message;
	                if (target instanceof TextView) {
	                    ((TextView) target).setText(!e_2.n(title) ? title : "");
	                }
                    if (this.positiveText != TextStyle.None && negativeText != null) {
                        ColorHelper.applyColorToView(target, (TextStyle) this.positiveText, this.negativeText, (Boolean) this.positiveListener);
                    }
	            }
                break;
        }
    }
}
