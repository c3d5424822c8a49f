/*
 * Click listener that parses its fixed url string and, when Uri.parse returns a result, starts an
 * ACTION_VIEW activity for it through the TradeStreamHolder host.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class UrlOpenClickListener implements View.OnClickListener {
    public final TradeStreamHolder host;
    public final String url;

    public UrlOpenClickListener(TradeStreamHolder holder, String url) {
        this.host = holder;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Uri parse = Uri.parse(this.url);
        if (parse != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(parse);
            this.host.startActivity(intent);
        }
    }
}
