package app.widget;

import app.model.ThemeConfig;

/**
 * A screen that recolours itself when the theme changes.
 */
public interface ThemeAware {
    void applyTheme(ThemeConfig settings);
}
