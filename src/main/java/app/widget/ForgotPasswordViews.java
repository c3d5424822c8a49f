package app.widget;

import android.widget.TextView;

/**
 * The views of a login code entry.
 */
public final class ForgotPasswordViews {
    public TextView codeField;
}
