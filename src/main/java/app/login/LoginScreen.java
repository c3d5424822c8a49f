package app.login;

import app.dock.ScreenFragment;

/** The login screen; its close button dismisses its host. */
public abstract class LoginScreen extends ScreenFragment {
}
