/*
 * Handles two clicks on the login fragment, chosen by an action code. Code 0 posts an IntViewTask
 * with code 28 through UiUtils.runOnUiThread using the fragment's activity. Any other code empties
 * the login id field and focuses it, and does nothing when that field is absent.
 */
package app.login;

import android.view.View;
import android.widget.TextView;

import app.format.UiUtils;

import app.tasks.IntViewTask;

public final class LoginClickListener implements View.OnClickListener
{
    /**
     * Fixed at construction; only 0 is special, and every other value clears the field.
     */
    public final int action;
    public final LoginFragment fragment;
    
    public LoginClickListener(final LoginFragment host, final int action) {
        this.action = action;
        this.fragment = host;
    }
    
    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        final int n=this.action;
        final var o=this.fragment;
        switch (n) {
            case 0:
                final var o2 = o;

                UiUtils.runOnUiThread(new IntViewTask(28, o2), o2.activity);
                break;
            default:
                // Clear the login id field and move the focus to it
                final TextView loginIdEdit;
                if ((loginIdEdit = o.loginIdEdit) != null) {
                    loginIdEdit.setText((CharSequence)"");
                    o.loginIdEdit.requestFocus();
                    break;
                }
                break;
        }
    }
}
