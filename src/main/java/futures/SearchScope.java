package futures;

import app.labels.ButtonLabelData;

/** The language the futures screen labels its contracts in: the app's language, set by AppConfig.setLanguage. */
public final class SearchScope {
    public static ButtonLabelData language = ButtonLabelData.English;

    private SearchScope() {
    }
}
