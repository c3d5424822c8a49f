package app.session;

import java.util.ArrayList;

import app.labels.ButtonLabelData;

/**
 * The languages the user may pick in the settings, in the order they are listed.
 */
public final class LanguageList {
    public final ArrayList<ButtonLabelData> items = new ArrayList<>();

    public LanguageList() {
        items.add(ButtonLabelData.English);
        items.add(ButtonLabelData.TraditionalChinese);
        items.add(ButtonLabelData.SimplifiedChinese);
    }

    public final ArrayList<ButtonLabelData> getItems() {
        return items;
    }

    public final ArrayList<ButtonLabelData> getSupportedLanguages() {
        return items;
    }

    /** The web code of the language at position id: 0 English, 1 traditional, 2 simplified Chinese. */
    public final String toLanguageCode(int id) {
        switch (id) {
            case 1:
                return "zh-HK";
            case 2:
                return "zh-CN";
            default:
                return "en";
        }
    }

    public final String getLanguageCode() {
        return toLanguageCode(app.config.AppConfig.getInstance().languageId);
    }
}
