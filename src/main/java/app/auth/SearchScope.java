package app.auth;

import app.labels.ButtonLabelData;

/** The language the login and OTP screens are labelled in: the app's language, set by AppConfig.setLanguage. */
public final class SearchScope {
    public static ButtonLabelData current = ButtonLabelData.English;

    private SearchScope() {
    }
}
