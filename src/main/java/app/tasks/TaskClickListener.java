/*
 * Click handler that opens an external token app with a VIEW intent. The URI scheme depends on the
 * account's token type, and the click does nothing while the fragment has no activity.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.login2.OtpFragment;

/** Open button of the OTP page (kind 8): opens the token app of the account's token type. */
public final class TaskClickListener implements View.OnClickListener {
    public final int kind;
    public final OtpFragment fragment;

    public TaskClickListener(int kind, OtpFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.activity;
        if (activity == null) {
            return;
        }
        String tokenType = fragment.account.tokenType;
        // The comparison ignores case, so "z" also picks the first scheme. A null token type
        // becomes "" and gets the second scheme.
        String upper = tokenType != null ? tokenType.toUpperCase() : "";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upper.equals("Z") ? "otpclient://" : "notifyclient://")));
    }
}
