package app.locale;

/** The UI language a screen is told of when it changes; ButtonLabelData holds the languages. */
public interface LocaleSetting {
}
