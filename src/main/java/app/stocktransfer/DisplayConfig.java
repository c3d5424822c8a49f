package app.stocktransfer;

import app.config.AppConfig;

/** The device class the screens lay out for: 3 is a phone, 2 a tablet. */
public final class DisplayConfig {
    public static int mode = AppConfig.getInstance().deviceType;
}
