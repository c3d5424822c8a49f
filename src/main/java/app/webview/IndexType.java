package app.webview;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the messages the page posts to its "parent" object and passes each JSON command to the
 * browser screen.
 */
public final class IndexType implements WebViewCompat.WebMessageListener {
    public final BrowserFragment fragment;

    public IndexType(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        String data = message.getData();
        if (data == null) {
            return;
        }
        try {
            fragment.handleOpenUrlCommand(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
