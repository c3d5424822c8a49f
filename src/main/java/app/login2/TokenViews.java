package app.login2;

import android.view.View;

/**
 * The token views of the change-password page: the token input, the token information and the
 * button naming the token type.
 */
public final class TokenViews {
    public View tokenInputView;
    public View tokenInfoView;
    public View tokenTypeButton;
}
