package app.screens;

import app.dock.BaseFragment;

/** A screen with a refresh button that reloads its data unless a load is running. */
public abstract class RefreshableFragment extends BaseFragment {
}
