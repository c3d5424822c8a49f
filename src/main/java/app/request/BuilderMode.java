package app.request;

/**
 * How a RequestBuilder sends its parameter sets.
 */
public enum BuilderMode {
    DEFAULT
}
