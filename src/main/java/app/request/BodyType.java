package app.request;

/**
 * How the parameter sets of an exercise request block are sent.
 */
public enum BodyType {
    DEFAULT
}
