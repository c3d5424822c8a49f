/*
 * Draws an intraday chart of one quote, with a price line in the upper 70% of the view and volume
 * bars in the lower 30%, scaled so that the previous close also fits. setDataContext subscribes to
 * the quote's trade log and previous close, and each change calls reloadTicks. reloadTicks copies
 * the sorted log out of the map while holding its lock, then posts the swap into ticks, so onDraw
 * only reads a list that changes on the view's thread. A touch stores touchX, and onDraw then
 * draws a cursor with the price and volume of the nearest tick until the finger lifts.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.format.UiUtils;
import app.model.OrderField;
import app.model.TLogEntry;
import app.quote.Quote;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

/**
 * Intraday chart of a quote: the price line of its trade log against the previous close, with the
 * traded volume as bars below. A touch shows the price and volume of the nearest trade.
 */
public class UCChartMTCView extends View implements DataListener {
    public int priceLineColor;
    public int prevCloseColor;
    public int volumeColor;
    public int labelColor;
    public int gridColor;
    public int gridDotColor;
    public int touchColor;
    public int valueColor;
    public int upColor;
    public int downColor;
    public int noChangeColor;

    public Quote dataContext;
    /**
     * Copy of the quote's trade log that onDraw reads. Only the runnable posted by reloadTicks
     * replaces its contents.
     */
    public final ArrayList<TLogEntry> ticks = new ArrayList<TLogEntry>();
    /**
     * Finger position in pixels during a touch. -1 means no cursor is drawn.
     */
    public float touchX = -1f;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint();
    public final Paint dotPaint = new Paint();
    public final Paint barPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UCChartMTCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(UiUtils.dpToPx(1));
        dotPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 4 px on and 4 px off, used for the inner grid lines.
        dotPaint.setPathEffect(new DashPathEffect(new float[] {4f, 4f}, 0f));
        textPaint.setTextSize(UiUtils.dpToPx(10));
    }

    /** Takes the colour fields into the paints and redraws. */
    public final void applyColors() {
        // linePaint and barPaint get their colours per draw call in onDraw, so only these three
        // paints take colours here.
        gridPaint.setColor(gridColor);
        dotPaint.setColor(gridDotColor);
        textPaint.setColor(labelColor);
        invalidate();
    }

    public void setDataContext(Quote quote) {
        // Detaches from the old quote first so that its changes stop reaching this view.
        if (dataContext != null) {
            dataContext.removeListener(this);
        }
        dataContext = quote;
        if (quote != null) {
            quote.addListener(this, OrderField.TLogs);
            quote.addListener(this, OrderField.PrevClose);
        }
        // Runs for a null quote too, which empties the chart.
        reloadTicks();
    }

    /** Copies the trade log of the quote, in index order, and redraws. */
    public final void reloadTicks() {
        ArrayList<TLogEntry> list = new ArrayList<TLogEntry>();
        Quote quote = dataContext;
        if (quote != null) {
            // Holds the map's lock while reading keys and values so the copy is consistent. Keys
            // are sorted so ticks run in index order, and entries that are not TLogEntry or have a
            // NaN price are skipped.
            synchronized (quote.tickLogs) {
                ArrayList<Integer> keys = new ArrayList<Integer>(quote.tickLogs.keySet());
                Collections.sort(keys);
                for (Integer key : keys) {
                    Object entry = quote.tickLogs.get(key);
                    if (entry instanceof TLogEntry && !Double.isNaN(((TLogEntry) entry).price)) {
                        list.add((TLogEntry) entry);
                    }
                }
            }
        }
        // The swap is posted so ticks only changes on the view's thread, where onDraw reads it.
        post(() -> {
            ticks.clear();
            ticks.addAll(list);
            invalidate();
        });
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        // Changes from a quote this view no longer shows are ignored.
        if (source == dataContext) {
            reloadTicks();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Up or cancel hides the cursor, and any other action moves it. Returning true keeps the
        // rest of the gesture coming to this view.
        touchX = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? -1f : event.getX();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Prices use the top 70% of the height; volume bars use the rest.
        float priceBottom = height * 0.7f;
        // Five lines split the price area into quarters, solid at the top and bottom and dashed
        // between.
        for (int i = 0; i <= 4; i++) {
            float y = priceBottom * i / 4f;
            canvas.drawLine(0, y, width, y, i == 0 || i == 4 ? gridPaint : dotPaint);
        }
        // Baseline of the volume area, one pixel above the bottom so it falls inside the view.
        canvas.drawLine(0, height - 1, width, height - 1, gridPaint);
        int count = ticks.size();
        if (count == 0) {
            return;
        }
        double prevClose = dataContext != null ? dataContext.prevClose : Double.NaN;
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        // Starts at 1 so the volume scaling never divides by zero, even when every volume is 0.
        long maxVolume = 1;
        for (TLogEntry tick : ticks) {
            low = Math.min(low, tick.price);
            high = Math.max(high, tick.price);
            maxVolume = Math.max(maxVolume, tick.volume);
        }
        // A positive previous close widens the range so that its line stays inside the price area.
        if (!Double.isNaN(prevClose) && prevClose > 0) {
            low = Math.min(low, prevClose);
            high = Math.max(high, prevClose);
        }
        double range = high - low;
        // A flat range becomes max(1% of high, 1), centred on the price. For example, if every
        // price is 50, the range is 1 and low is 49.5, so the line sits halfway down the price
        // area.
        if (range <= 0) {
            range = Math.max(high * 0.01, 1);
            low -= range / 2;
        }
        // Ticks spread from x 0 to the full width, and a single tick is drawn at the centre.
        float step = count > 1 ? width / (count - 1) : width;
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < count; i++) {
            TLogEntry tick = ticks.get(i);
            float x = count > 1 ? i * step : width / 2;
            // low maps to priceBottom and high maps to 0.
            float y = (float) (priceBottom - (tick.price - low) / range * priceBottom);
            if (i > 0) {
                linePaint.setColor(priceLineColor);
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            if (tick.volume > 0) {
                // Bar height is the volume area scaled by volume over maxVolume, so the largest
                // volume fills the bottom 30%.
                float barTop = height - (height - priceBottom) * tick.volume / maxVolume;
                double change = i > 0 ? tick.price - ticks.get(i - 1).price : 0;
                // Colour follows the change from the previous tick. The first tick has no change
                // and uses volumeColor.
                barPaint.setColor(change > 0 ? upColor : change < 0 ? downColor : volumeColor);
                // Bars are two thirds of a step wide, and at least 2 px so they stay visible when
                // ticks are dense.
                canvas.drawRect(x - Math.max(step / 3, 1), barTop, x + Math.max(step / 3, 1), height, barPaint);
            }
            lastX = x;
            lastY = y;
        }
        // The previous close line uses the same scale as the prices, so it lines up with them.
        if (!Double.isNaN(prevClose) && prevClose > 0) {
            float y = (float) (priceBottom - (prevClose - low) / range * priceBottom);
            linePaint.setColor(prevCloseColor);
            canvas.drawLine(0, y, width, y, linePaint);
        }
        textPaint.setColor(labelColor);
        canvas.drawText(String.format(Locale.US, "%.2f", high), 2, textPaint.getTextSize(), textPaint);
        canvas.drawText(String.format(Locale.US, "%.2f", low), 2, priceBottom - 2, textPaint);
        if (touchX >= 0) {
            // Picks the nearest tick by rounding. With width 300 and 4 ticks the step is 100, so
            // touchX 140 rounds to index 1 at x 100. The index is clamped to the list.
            int index = Math.max(0, Math.min(count - 1, count > 1 ? Math.round(touchX / step) : 0));
            TLogEntry tick = ticks.get(index);
            float x = count > 1 ? index * step : width / 2;
            linePaint.setColor(touchColor);
            canvas.drawLine(x, 0, x, height, linePaint);
            textPaint.setColor(valueColor);
            String text = String.format(Locale.US, "%.2f / %d", tick.price, Math.max(tick.volume, 0));
            // The text starts 4 px right of the cursor but is pulled left so it ends inside the
            // view.
            canvas.drawText(text, Math.min(x + 4, width - textPaint.measureText(text)), textPaint.getTextSize() * 2, textPaint);
        }
    }
}
