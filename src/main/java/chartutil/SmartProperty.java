package chartutil;

/**
 * Small stand-in for the chart library the app was built with: one settable property of an axis
 * or series.
 */
public final class SmartProperty<T> {
    public T value;

    public SmartProperty(T value) {
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public void setBoolean(boolean value) {
        this.value = (T) Boolean.valueOf(value);
    }
}
