package com.scichart.charting.visuals.renderableSeries;

import chartstyles.StrokeStyle;
import chartutil.SmartProperty;
import renderseries.SeriesBase;

/**
 * Small stand-in for the chart library the app was built with: base of the open/high/low/close
 * series; C is the stroke of rising bars, D that of falling bars.
 */
public abstract class b_2 extends SeriesBase {
    public final SmartProperty<StrokeStyle> C = new SmartProperty<StrokeStyle>(new StrokeStyle(0xFF00AA00, 1.0f));
    public final SmartProperty<StrokeStyle> D = new SmartProperty<StrokeStyle>(new StrokeStyle(0xFFDD0000, 1.0f));
}
