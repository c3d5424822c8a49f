package app.display;

/** The display settings a screen is told of when the user changes them. */
public final class DisplayOptions {
}
