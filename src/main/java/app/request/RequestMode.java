package app.request;

/**
 * How the parameter sets of a request block are sent.
 */
public enum RequestMode {
    DEFAULT
}
