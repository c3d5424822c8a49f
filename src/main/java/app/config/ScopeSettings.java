/*
 * Maps each ButtonLabelData language to the short code sent to the server, and returns null for
 * null input or for any constant the switch does not list.
 */
package app.config;

import app.labels.ButtonLabelData;

/** Language codes the server's screens are asked in; a language without one (None) has no value. */
public final class ScopeSettings {
    /**
     * Private, so the class is used only through its static method.
     */
    private ScopeSettings() {
    }

    /**
     * The null check comes first because a switch on a null enum throws NullPointerException.
     */
    public static String getValue(ButtonLabelData language) {
        if (language == null) {
            return null;
        }
        switch (language) {
            case English:
                return "en";
            case TraditionalChinese:
                return "tc";
            case SimplifiedChinese:
                return "sc";
            case Thai:
                return "th";
            case Vietnamese:
                return "vi";
            case Bahasa:
                return "id";
            case Japanese:
                return "ja";
            case Korean:
                return "ko";
            case French:
                return "fr";
            case Spanish:
                return "es";
            default:
                return null;
        }
    }
}
