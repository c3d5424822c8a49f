package app.dock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

/**
 * The root views of a screen (and the parts every screen has: title bar buttons, remark, PIN and
 * stock code inputs), under the names the screens read them by, with the activity they are in.
 */
public final class RootHolder extends DockHost {
    public View root;
    public View rootLayout;
    public View view;
    public ViewGroup container;
    public View fallback;
    public View activeView;
    public View inactiveView;
    public View zoomButton;
    public View menuButton;
    public ImageView iconView;
    public View remarkText;
    public View pinInput;
    public CustEditText stockCodeEdit;
    public RootBaseActivity rootActivity;
    public View loadingView;
    public final ModeController modeController = new ModeController(this);
}
