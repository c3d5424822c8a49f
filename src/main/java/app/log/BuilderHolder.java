package app.log;

/**
 * Per-thread builder for log lines; users clear it before each use.
 */
public final class BuilderHolder extends ThreadLocal<StringBuilder> {
    @Override
    protected StringBuilder initialValue() {
        return new StringBuilder();
    }
}
