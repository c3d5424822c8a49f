package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.TreeMap;

import app.format.UiUtils;
import app.actionmode.Delegate;
import app.infobar.ChartMode;
import app.listeners.ColorIds;
import app.model.OrderField;
import app.model.TLogEntry;
import app.quote.Quote;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

/**
 * Chart of a quote's trade logs: for each traded price, one bar split into buy, sell and other
 * volume. In vertical mode the prices run left to right with upright bars; in horizontal mode they
 * run top to bottom with bars from the left.
 */
public class UCChartTLogView extends View implements DataListener {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ChartMode chartMode = ChartMode.TLogChartModeHorizontal;
    public Quote dataContext;
    public int buyColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TLOG_BUY);
    public int sellColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TLOG_SELL);
    public int otherColor = UiUtils.getColor(ColorIds.BGCOLOR_TLOG_OTHER);
    public int captionColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
    public int valueColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
    /** Its target is the scroll view that holds the chart. */
    public final Delegate delegate = new Delegate(0);

    public UCChartTLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setChartMode(ChartMode mode) {
        this.chartMode = mode != null ? mode : ChartMode.TLogChartModeHorizontal;
        postInvalidate();
    }

    /** Detaches from the previous quote and listens for the trade logs of the new one; null clears the chart. */
    public void setDataContext(Quote quote) {
        if (this.dataContext != null) {
            this.dataContext.removeListener(this);
            this.dataContext = null;
        }
        if (quote != null) {
            this.dataContext = quote;
            quote.addListener(this, OrderField.TLogs);
        }
        postInvalidate();
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField field) {
        if (dataSource == this.dataContext && field == OrderField.TLogs) {
            postInvalidate();
        }
    }

    /** Shows the trade logs of the quote: a new quote becomes the chart's source, the same one is redrawn. */
    public final void updateField(OrderField field, Quote quote, boolean animate) {
        if (field != OrderField.TLogs) return;
        if (quote != this.dataContext) {
            setDataContext(quote);
        } else {
            postInvalidate();
        }
    }

    /** Buy, sell and other volume by price, from the quote's trade logs. */
    public final TreeMap<Double, long[]> collectVolumes() {
        TreeMap<Double, long[]> volumes = new TreeMap<>();
        Quote quote = this.dataContext;
        if (quote == null) {
            return volumes;
        }
        synchronized (quote.tLogs) {
            for (Object value : quote.tLogs.values()) {
                TLogEntry entry = (TLogEntry) value;
                if (entry == null || Double.isNaN(entry.price) || entry.volume <= 0) {
                    continue;
                }
                long[] sums = volumes.get(entry.price);
                if (sums == null) {
                    sums = new long[3];
                    volumes.put(entry.price, sums);
                }
                sums[entry.isBuy() ? 0 : entry.isSell() ? 1 : 2] += entry.volume;
            }
        }
        return volumes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TreeMap<Double, long[]> volumes = collectVolumes();
        if (volumes.isEmpty()) {
            return;
        }
        long max = 0;
        for (long[] sums : volumes.values()) {
            max = Math.max(max, sums[0] + sums[1] + sums[2]);
        }
        if (max <= 0) {
            return;
        }
        int[] colors = {buyColor, sellColor, otherColor};
        boolean vertical = this.chartMode == ChartMode.TLogChartModeVertical;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = (vertical ? width : height) / volumes.size();
        float length = vertical ? height : width;
        int row = 0;
        for (long[] sums : volumes.values()) {
            float start = 0f;
            for (int part = 0; part < 3; part++) {
                float size = length * sums[part] / max;
                if (size <= 0f) {
                    continue;
                }
                this.paint.setColor(colors[part]);
                if (vertical) {
                    float left = getPaddingLeft() + row * slot;
                    float bottom = getPaddingTop() + height - start;
                    canvas.drawRect(left + 1f, bottom - size, left + slot - 1f, bottom, this.paint);
                } else {
                    float top = getPaddingTop() + row * slot;
                    float left = getPaddingLeft() + start;
                    canvas.drawRect(left, top + 1f, left + size, top + slot - 1f, this.paint);
                }
                start += size;
            }
            row++;
        }
    }
}
