package app.common;

/**
 * An object that can be reset to the state of a new instance and used again.
 */
public interface Clearable {
    void clear();
}
