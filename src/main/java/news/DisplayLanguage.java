package news;

import app.labels.ButtonLabelData;

/** The language news texts are shown in: the app's language, set by AppConfig.setLanguage. */
public final class DisplayLanguage {
    public static ButtonLabelData current = ButtonLabelData.English;

    private DisplayLanguage() {
    }
}
