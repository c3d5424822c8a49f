package app.infobar;

/** The kind of a chart picture; code is what the chart image server takes for it. */
public enum ChartType {
    Bar(0),
    Line(1),
    Stick(2);

    public final int code;

    ChartType(int code) {
        this.code = code;
    }
}
