package model;

/**
 * Period of the bars a chart shows. The mini chart draws Tick (ordinal 1) as a tick line and every
 * other period but None as candles; 4 to 6 are daily, weekly and monthly bars and 11 the FF chart.
 */
public enum ChartPeriod {
    None,
    Tick,
    Minute,
    Hour,
    Day,
    Week,
    Month,
    Quarter,
    HalfYear,
    Year,
    YearToDate,
    FF
}
