package app.core;

/** Something on screen that a shared click listener acts for: a screen, or a row or cell holder of one. */
public interface UiComponent {
}
