package helper;

import app.config.AppConfig;

/** Where the user's problem reports go: the support mailbox, empty when the broker set none. */
public final class SupportConfig {
    public static final AppConfig appConfig = AppConfig.getInstance();

    public String supportEmail = "";
}
