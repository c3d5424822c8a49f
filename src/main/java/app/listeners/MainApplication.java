package app.listeners;

/** The app's application object, as the screens that reach it through their activity see it. */
public interface MainApplication {
}
