package app.login;

import app.dock.BaseFragment;
import app.dock.ScreenFragment;

/** A login panel shown inside a screen; closing it deactivates that screen's host. */
public abstract class LoginPanel extends BaseFragment {
    public ScreenFragment parentScreen;
}
