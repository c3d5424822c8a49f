/*
 * On click, shows the fundamentals screen's disclaimer label text in a message dialog titled with
 * the disclaimer string.
 */
package l;

import android.view.View;

import app.dialog.DialogHelper;
import app.format.UiUtils;
import app.fundamental.FundamentalFragment;
import app.listeners.StringRes;

/** Click listener of the fundamentals disclaimer: the disclaimer is shown in a message. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target must be a FundamentalFragment; any other object fails this cast with a
        // ClassCastException.
        FundamentalFragment fragment = (FundamentalFragment) target;
        CharSequence text = fragment.views.disclaimerLabel != null ? fragment.views.disclaimerLabel.getText() : null;
        // A missing label or null text gives an empty message body instead of null.
        DialogHelper.showMessage(UiUtils.getString(StringRes.LBL_DISCLAIMER), text != null ? text.toString() : "");
    }
}
