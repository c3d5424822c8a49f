/*
 * Custom alert dialog with an optional title, a message and one or two buttons. It is filled from
 * public text and listener fields that must be set before the dialog is created. onCreate inflates
 * the cust_dialog layout, looks up its controls, applies theme colours, then shows or hides the
 * title, the negative button and the separator depending on whether their texts are non-empty. A
 * click on either button calls the matching listener, if any, with the dialog and the button
 * constant, and every click then dismisses the dialog.
 */
package app.ui.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

public final class MessageDialog extends Dialog implements View.OnClickListener {
    public MessageDialog(Activity activity) {
        super(activity);
    }

    /**
     * With these empty defaults the dialog has no title, a blank message and a single unlabelled
     * button.
     */
    public String titleText = "";
    public String messageText = "";
    public String positiveText = "";
    public String negativeText = "";
    /**
     * Either listener may stay null. Its button then only dismisses the dialog.
     */
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    // Controls
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public View separatorView;

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // A click on a view other than the two buttons calls no listener but still reaches dismiss
        // below.
        int vid = view.getId();
        if (vid == ViewIds.btn_Positive) {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (vid == ViewIds.btn_Negative) {
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        // Dismissal comes after the listener call, so the dialog is still showing while the
        // listener runs.
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which the framework requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own shapes visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setContentView(LayoutIds.cust_dialog);

        // Initialize controls.
        iconView = (ImageView) findViewById(ViewIds.imgView_Icon);
        titleView = (TextView) findViewById(ViewIds.lblVal_Title);
        messageView = (TextView) findViewById(ViewIds.lblVal_Message);
        positiveButton = (Button) findViewById(ViewIds.btn_Positive);
        negativeButton = (Button) findViewById(ViewIds.btn_Negative);
        separatorView = findViewById(ViewIds.view_VSep);
        // The ground takes the app's theme colour, as the texts do (the layout's own colour follows
        // the activity's resources).
        ((View) titleView.getParent()).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        titleView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF));
        messageView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // Set message.
        messageView.setText(messageText);

        // Set positive button.
        positiveButton.setText(positiveText);
        // Right-rounded when negative text is set, to pair with the left-rounded negative
        // button; otherwise fully rounded.
        positiveButton.setBackgroundResource((negativeText != null && negativeText.length() > 0) ? DrawableRes.btn_alertmsg_round_right : DrawableRes.btn_alertmsg_round);

        // Set icon.
        iconView.setVisibility(View.GONE);

        // Set title.
        if (titleText != null && titleText.length() > 0) {
            // The title is shown only when non-empty. A null or empty title hides the view.
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Set negative button.
        if (negativeText != null && negativeText.length() > 0) {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(DrawableRes.btn_alertmsg_round_left);
        } else {
            negativeButton.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Stores the text for onCreate to read, and also updates the view when called after
        // creation, once titleView is set. Visibility is not changed here, so a title view hidden
        // in onCreate stays hidden.
        titleText = ((title != null) ? title.toString() : "");
        if (titleText != null && titleView != null) {
            titleView.setText(title);
        }
    }
}
