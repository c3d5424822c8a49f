/*
 * Builds its whole layout in code in onCreate: a padded vertical column holding the title, the
 * message and a panel of full-width buttons. titleText, messageText and buttons are read only
 * there. A later change to the message or the buttons does not reach the built views. setTitle is
 * the one setter that also updates a view that has already been built.
 */
package app.ui.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialog.DialogHelper;
import app.format.UiUtils;
import app.listeners.ColorIds;

/**
 * A dialog with a title, a message and a column of buttons. Set the texts and fill buttons before
 * it is shown: onCreate builds one button per entry, in list order. A click runs the button's
 * listener and then closes the sheet.
 */
public final class SheetDialog extends Dialog {
    /**
     * An empty or null title hides the title view.
     */
    public String titleText = "";
    public String messageText = "";
    /**
     * Read under its own lock while the buttons are built; list order is top-to-bottom order.
     */
    public final ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
    public DialogHelper helper;

    /**
     * Null until onCreate builds the views; setTitle checks for this.
     */
    public TextView titleView;
    public TextView messageView;
    public LinearLayout buttonPanel;

    public SheetDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 12 dp to pixels: at density 2.0 this gives 24 px on every side.
        int pad = Math.round(12 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(titleText);
        // GONE instead of INVISIBLE, so a missing title takes no space.
        titleView.setVisibility(titleText != null && titleText.length() > 0 ? View.VISIBLE : View.GONE);
        root.addView(titleView);

        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(messageText);
        messageView.setVisibility(messageText != null && messageText.length() > 0 ? View.VISIBLE : View.GONE);
        root.addView(messageView);

        buttonPanel = new LinearLayout(getContext());
        buttonPanel.setOrientation(LinearLayout.VERTICAL);
        synchronized (buttons) {
            // entry is final so each click handler captures its own button's entry.
            for (final DialogButton entry : buttons) {
                Button button = new Button(getContext());
                button.setText(entry.text);
                // Any other style keeps the button's default text colour.
                if (entry.style == 1) {
                    button.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_SELL));
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (entry.listener != null) {
                            entry.listener.onClick(view);
                        }
                        // Runs after the button's listener, so the listener still sees the dialog
                        // open.
                        dismiss();
                    }
                });
                // MATCH_PARENT width makes every button span the panel.
                buttonPanel.addView(button, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        root.addView(buttonPanel);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title is stored as an empty string, which hides the view.
        titleText = title != null ? title.toString() : "";
        // Before onCreate the text is only stored, and onCreate applies it.
        if (titleView != null) {
            titleView.setText(titleText);
            titleView.setVisibility(titleText.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
