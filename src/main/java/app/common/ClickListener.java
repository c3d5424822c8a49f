/*
 * Drops the news screen's symbol search. searchText becomes empty, and if the symbol field is
 * bound it is emptied and the keyboard hidden. updateTitle then runs once this state has been
 * reset. The target must be a NewsView, or the cast throws.
 */
package app.common;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.newsstory.NewsView;

/** Click listener of the news screen's cancel button: the symbol search is dropped. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        NewsView fragment = (NewsView) target;
        CustEditText edit = (CustEditText) fragment.viewHolder.symbolEdit;
        fragment.searchText = "";
        if (edit != null) {
            edit.setText("");
            fragment.setKeyboardVisible(edit, false);
        }
        fragment.updateTitle();
    }
}
