/*
 * Plain holder of the login options screen's views, with no logic; rows are grouped by a shared
 * suffix across cap, img, val and sep fields, and nothing here assigns them.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of the login options screen.
 */
public final class LoginViews {
    public TextView capAutoLogin;
    public TextView capRememberLoginId;
    public TextView capRememberPassword;
    public TextView capServiceType;
    public TextView capUserId;
    /**
     * The img fields pair with the auto login, remember login id and remember password captions.
     */
    public ImageView imgAutoLogin;
    public ImageView imgRememberLoginId;
    public ImageView imgRememberPassword;
    public View sepAutoLogin;
    public View sepBroker;
    public View sepRememberLoginId;
    public View sepRememberPassword;
    public View sepServiceType;
    public View sepUserId;
    public TextView valBroker;
    public TextView valServiceType;
    public TextView valUserId;
}
