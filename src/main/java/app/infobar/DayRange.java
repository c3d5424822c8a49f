package app.infobar;

/** The span of days a chart shows. */
public enum DayRange {
    OneMonth(30),
    TwoMonth(60),
    ThreeMonth(90),
    SixMonth(180),
    OneYear(365);

    public final int days;

    DayRange(int days) {
        this.days = days;
    }
}
