package app.login2;

import android.app.AlertDialog;

/**
 * Posted dialog of the derivatives login: it tells the user where to open the account, with the
 * message built from textFormat and the two page addresses.
 */
public final class TransferFragment implements Runnable {
    public final LoginFragment fragment;
    public final String textFormat;
    public final String title;
    public final String pageUrl;
    public final String altPageUrl;

    public TransferFragment(LoginFragment fragment, String textFormat, String title, String pageUrl, String altPageUrl) {
        this.fragment = fragment;
        this.textFormat = textFormat;
        this.title = title;
        this.pageUrl = pageUrl;
        this.altPageUrl = altPageUrl;
    }

    @Override
    public void run() {
        if (fragment.activity == null || textFormat == null) {
            return;
        }
        String message = textFormat.contains("%") ? String.format(textFormat, pageUrl, altPageUrl) : textFormat;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
