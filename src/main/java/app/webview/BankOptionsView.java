package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;

/** Hands the files picked for the web page's upload back to the page's file chooser. */
public final class BankOptionsView implements ActivityResultCallback<Object> {
    public final BrowserFragment fragment;

    public BankOptionsView(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        ValueCallback<Uri[]> callback = fragment.filePathCallback;
        fragment.filePathCallback = null;
        if (callback != null) {
            callback.onReceiveValue((Uri[]) result);
        }
    }
}
