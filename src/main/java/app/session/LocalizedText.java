package app.session;

import java.util.HashMap;

import app.labels.ButtonLabelData;

/**
 * A text the server sends in several languages (the disclaimer); a language with no text of its
 * own gets the English one.
 */
public final class LocalizedText {
    public final HashMap<ButtonLabelData, String> texts = new HashMap<>();

    public final void setText(ButtonLabelData language, String text) {
        texts.put(language, text);
    }

    public final String getText(ButtonLabelData language) {
        String text = texts.get(language);
        if (text == null) {
            text = texts.get(ButtonLabelData.English);
        }
        return text != null ? text : "";
    }
}
