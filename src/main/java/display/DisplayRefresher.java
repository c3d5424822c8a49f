package display;

import app.config.AppConfig;
import app.model.OrderField;

/** Makes every shown screen redraw with the current theme and language. */
public final class DisplayRefresher {
    private DisplayRefresher() {
    }

    public static void refresh() {
        AppConfig config = AppConfig.getInstance();
        config.notifyChanged(OrderField.CurrTheme);
        config.notifyChanged(OrderField.CurrLang);
    }
}
