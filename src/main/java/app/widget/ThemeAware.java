package app.widget;

import app.model.ThemeConfig;

/**
 * A screen that recolours itself when the theme changes.
 */
public interface ThemeAware {
    void onThemeChanged(ThemeConfig settings);
}
