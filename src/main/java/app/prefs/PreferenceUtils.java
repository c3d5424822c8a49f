package app.prefs;

import java.util.ArrayList;

import app.config.ConfigUtils;
import app.model.ThemeConfig;
import app.session.Account;

/** The user's settings as the profile and theme screens read them: access rights and themes. */
public final class PreferenceUtils {
    public final Account loginInfo = Account.getInstance();

    public final boolean hasEquityAccess() {
        return ConfigUtils.hasEquityAccess();
    }

    public final boolean hasSecuritiesAccess() {
        return ConfigUtils.hasEquityTrade();
    }

    public final boolean hasDerivativesAccess() {
        return ConfigUtils.hasDerivativesTrade();
    }

    /** Every selectable theme, in declaration order. */
    public final ArrayList<ThemeConfig> getThemes() {
        ArrayList<ThemeConfig> themes = new ArrayList<>();
        for (ThemeConfig theme : ThemeConfig.values()) {
            if (theme != ThemeConfig.None) themes.add(theme);
        }
        return themes;
    }
}
