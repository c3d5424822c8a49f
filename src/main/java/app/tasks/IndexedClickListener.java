package app.tasks;

import android.view.View;

import app.dock.BaseFragment2;

/** Disclaimer button of a login screen (kind 29): shows the account's disclaimer over the login view. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment2 fragment;

    public IndexedClickListener(int kind, BaseFragment2 fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleOptionClick(fragment.options, view);
    }
}
