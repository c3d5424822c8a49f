package app.equity.hk;

/**
 * The equity list screens as their popups and tables see them; the callbacks they take are the
 * ones every screen has on BaseFragment.
 */
public interface EquityListener {
}
