package contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts the file picker intent a web page's file chooser asked for and returns the picked files.
 */
public final class WebFileContract extends ActivityResultContract<Intent, Uri[]> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public Uri[] parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        return WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
    }
}
