package app.login2;

import android.view.View;
import android.widget.Button;

import app.dock.BaseFragment;
import app.dock.ChildFragmentListener;
import app.format.UiUtils;
import app.listeners.StringRes;

/**
 * The change-password page a login screen opens over itself (from the login, fromLogin) for the
 * equity or the stock options account. Its token views follow the token type of the session: a
 * soft-token account needs no token input.
 */
public class ChangePasswordDialog extends BaseFragment {
    public final TokenViews views = new TokenViews();
    public BaseFragment parent;
    public BaseFragment viewCreator;
    public boolean fromLogin;
    public Boolean isStockOptions = false;
    public ChildFragmentListener listener;
    public AuthCodeListener authCodeListener;

    /** Whether the session's token is a soft token (type Z), which needs no code typed in. */
    public boolean isSoftTokenAccount() {
        return "Z".equalsIgnoreCase(account.tokenType);
    }

    /** Brings the token views in line with the session's token type. */
    public void setup() {
        if (getView() == null)
            return;
        int visibility = isSoftTokenAccount() ? View.INVISIBLE : View.VISIBLE;
        if (views.tokenInputView != null)
            views.tokenInputView.setVisibility(visibility);
        if (views.tokenInfoView != null)
            views.tokenInfoView.setVisibility(visibility);
        if (views.tokenTypeButton instanceof Button)
            ((Button) views.tokenTypeButton).setText(UiUtils.getString(isSoftTokenAccount() ? StringRes.LBL_TOKENPRO : StringRes.LBL_ALERTPRO));
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        setup();
    }
}
