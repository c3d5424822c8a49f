/*
 * Click listener that forwards each click, with its view, to the owning BaseActivityHost's
 * onbtn_SelectAccount handler.
 */
package app.listeners;

import android.view.View;

public final class SelectAccountClickListener implements View.OnClickListener {
    public final BaseActivityHost owner;

    public SelectAccountClickListener(BaseActivityHost baseActivityHost) {
        owner = baseActivityHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        owner.onbtn_SelectAccount(view);
    }
}
