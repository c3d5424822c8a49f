package model;

/**
 * An account action a settings screen asks for: logging in to the equity, derivatives or stock
 * options account, changing the equity or derivatives password, or logging out of derivatives.
 */
public enum ActionType {
    LoginEquity,
    LoginDerivatives,
    LoginStockOpts,
    EquityChangePassword,
    DerivativesChangePassword,
    LogoutDerivatives
}
