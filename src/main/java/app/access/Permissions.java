package app.access;

import app.config.AppConfig;
import app.config.ConfigUtils;
import app.types.ClientTab;
import types.FragmentState;

/**
 * The connections the user's plan includes and the screens it allows.
 */
public final class Permissions {
    public boolean extraConnection = false;
    public boolean hasSecondaryConnection = false;

    public static boolean hasExtraConnection() {
        return AppConfig.getInstance().permissions.extraConnection;
    }

    public static boolean isAllowed(ClientTab tab, FragmentState state) {
        return ConfigUtils.isAllowed(tab, state);
    }
}
