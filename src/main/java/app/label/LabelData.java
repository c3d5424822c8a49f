package app.label;

/** A set of UI texts a screen is labelled with: a language of the app. */
public interface LabelData {
}
