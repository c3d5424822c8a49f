package app.log;

/**
 * Per-thread builder for log file names; users clear it before each use.
 */
public final class FileBuilderHolder extends ThreadLocal<StringBuilder> {
    @Override
    protected StringBuilder initialValue() {
        return new StringBuilder();
    }
}
