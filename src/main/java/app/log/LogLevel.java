package app.log;

/**
 * Level of a log line; formatLine writes it as V, D, I, W, E or LC.
 */
public enum LogLevel {
    Verbose,
    Debug,
    Info,
    Warning,
    Error,
    LongRun
}
