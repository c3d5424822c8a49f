/*
 * Builds and draws a candle chart from the live figures of one quote. setDataContext subscribes to
 * the quote's nominal, open, high and low. Each change is posted to the view's thread, where
 * updateDayBar writes the quote's figures into the bar for today's date, appending a bar when the
 * date moves on and keeping at most MAX_DAYS bars. onDraw merges the day bars into candles of
 * barPeriod days and lays them out from the right edge, in slots sized for MAX_DAYS days. A touch
 * shows the open, high, low and close of the candle under the finger.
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.format.UiUtils;
import app.model.OrderField;
import app.quote.Quote;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import model.PriceBar;

/**
 * Candle chart of a quote's last 30 trading days. Each day's bar is built from the quote's open,
 * high, low and last price as they arrive; one candle spans barPeriod days. A touch shows the
 * figures of the nearest candle.
 */
public class UCChartMthView extends View implements DataListener {
    /**
     * Caps the number of stored day bars and sets the span the slot width is sized for.
     */
    public static final int MAX_DAYS = 30;

    public int upColor;
    public int downColor;
    public int noChangeColor;
    public int labelColor;
    public int gridColor;
    public int gridDotColor;
    public int touchColor;
    public int valueColor;
    public int panelColor;

    /** Days one candle spans. */
    public int barPeriod = 1;
    public Quote dataContext;
    /**
     * One bar per calendar day, oldest first. It is filled only by updateDayBar and cleared when a
     * different quote is set.
     */
    public final ArrayList<PriceBar> bars = new ArrayList<PriceBar>();
    /**
     * Finger position in pixels during a touch. -1 means no cursor is drawn.
     */
    public float touchX = -1f;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint();
    public final Paint dotPaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UCChartMthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setPathEffect(new DashPathEffect(new float[] {4f, 4f}, 0f));
        textPaint.setTextSize(UiUtils.dpToPx(10));
    }

    public final void applyColors() {
        // The panel colour goes to the background. The candle paint gets its colour per candle in
        // onDraw.
        setBackgroundColor(panelColor);
        gridPaint.setColor(gridColor);
        dotPaint.setColor(gridDotColor);
        textPaint.setColor(labelColor);
        invalidate();
    }

    public void setDataContext(Quote quote) {
        if (dataContext != null) {
            dataContext.removeListener(this);
        }
        // Bars are kept when the same quote is set again, and cleared for a different quote,
        // including null.
        if (quote != dataContext) {
            bars.clear();
        }
        dataContext = quote;
        if (quote != null) {
            quote.addListener(this, OrderField.Nominal);
            quote.addListener(this, OrderField.Open);
            quote.addListener(this, OrderField.High);
            quote.addListener(this, OrderField.Low);
            // Fills today's bar at once rather than waiting for the first change.
            updateDayBar();
        }
        invalidate();
    }

    /** Puts the quote's figures into today's bar, starting a new bar on a new day. */
    public final void updateDayBar() {
        Quote quote = dataContext;
        // Nothing is recorded without a positive price.
        if (quote == null || Double.isNaN(quote.nominal) || quote.nominal <= 0) {
            return;
        }
        // Today's local midnight is the day key, so every update on the same date lands in the
        // same bar.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date today = day.getTime();
        PriceBar bar = bars.isEmpty() ? null : bars.get(bars.size() - 1);
        // A bar is started when there is none yet or when the newest one belongs to another day.
        if (bar == null || !today.equals(bar.date)) {
            bar = new PriceBar(today);
            bars.add(bar);
            // Drops the oldest days so that no more than MAX_DAYS bars are kept.
            while (bars.size() > MAX_DAYS) {
                bars.remove(0);
            }
        }
        bar.close = quote.nominal;
        // A missing open falls back to the nominal. A missing high or low falls back to the larger
        // or smaller of open and close, so the bar can always be drawn.
        bar.open = Double.isNaN(quote.open) ? quote.nominal : quote.open;
        bar.high = Double.isNaN(quote.high) ? Math.max(bar.open, bar.close) : quote.high;
        bar.low = Double.isNaN(quote.low) ? Math.min(bar.open, bar.close) : quote.low;
        bar.volume = Double.isNaN(quote.volume) ? 0 : quote.volume;
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        if (source == dataContext) {
            // Posted so the bar update and the redraw run on the view's thread, in order with
            // onDraw.
            post(() -> {
                updateDayBar();
                invalidate();
            });
        }
    }

    /** The candles: barPeriod days merged into one, oldest first. */
    public final ArrayList<PriceBar> candles() {
        // Treats a barPeriod of zero or less as 1, so the modulo below never divides by zero.
        int span = Math.max(1, barPeriod);
        ArrayList<PriceBar> list = new ArrayList<PriceBar>();
        PriceBar current = null;
        for (int i = 0; i < bars.size(); i++) {
            PriceBar bar = bars.get(i);
            // Groups start at the oldest bar. With barPeriod 3 and 7 bars, the candles hold days 1
            // to 3, 4 to 6, and 7 alone. Each candle keeps the first day's date and open, the last
            // day's close, the extreme high and low, and the summed volume.
            if (i % span == 0) {
                current = new PriceBar(bar.date);
                current.open = bar.open;
                current.high = bar.high;
                current.low = bar.low;
                list.add(current);
            }
            current.high = Math.max(current.high, bar.high);
            current.low = Math.min(current.low, bar.low);
            current.close = bar.close;
            current.volume += bar.volume;
        }
        return list;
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
        for (int i = 0; i <= 4; i++) {
            // Uses height - 1 so the bottom grid line falls inside the view.
            float y = (height - 1) * i / 4f;
            canvas.drawLine(0, y, width, y, i == 0 || i == 4 ? gridPaint : dotPaint);
        }
        ArrayList<PriceBar> list = candles();
        int count = list.size();
        if (count == 0) {
            return;
        }
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        for (PriceBar bar : list) {
            low = Math.min(low, bar.low);
            high = Math.max(high, bar.high);
        }
        double range = high - low;
        // A flat range becomes max(1% of high, 1), centred on the price. For example, prices all
        // at 50 give a range of 1 and a low of 49.5, so the candle sits mid-height.
        if (range <= 0) {
            range = Math.max(high * 0.01, 1);
            low -= range / 2;
        }
        // The slot count is MAX_DAYS over the span, rounded up. A span of 1 gives 30 slots, and a
        // span of 7 gives (30 + 6) / 7 = 5, matching the most candles the stored bars can make.
        float slot = width / ((MAX_DAYS + Math.max(1, barPeriod) - 1) / Math.max(1, barPeriod));
        float half = Math.max(slot / 3, 1);
        for (int i = 0; i < count; i++) {
            PriceBar bar = list.get(i);
            // The newest candle sits in the rightmost slot and older ones step left. With width
            // 300 and 30 slots the slot is 10, so the last candle's centre is at x 295.
            float x = width - (count - i - 0.5f) * slot;
            // Colour compares close with open: up, down, or unchanged when they are equal.
            paint.setColor(bar.close > bar.open ? upColor : bar.close < bar.open ? downColor : noChangeColor);
            float yHigh = (float) (height - (bar.high - low) / range * height);
            float yLow = (float) (height - (bar.low - low) / range * height);
            float yOpen = (float) (height - (bar.open - low) / range * height);
            float yClose = (float) (height - (bar.close - low) / range * height);
            canvas.drawLine(x, yHigh, x, yLow, paint);
            // The body is at least 1 px tall, so a candle whose open equals its close still shows
            // a mark.
            canvas.drawRect(x - half, Math.min(yOpen, yClose), x + half, Math.max(Math.max(yOpen, yClose), Math.min(yOpen, yClose) + 1), paint);
        }
        canvas.drawText(String.format(Locale.US, "%.2f", high), 2, textPaint.getTextSize(), textPaint);
        canvas.drawText(String.format(Locale.US, "%.2f", low), 2, height - 2, textPaint);
        if (touchX >= 0) {
            // Counts whole slots back from the right edge. With width 300, slot 10 and touchX 282,
            // that is 1 slot, so the second newest candle is picked. The index is clamped to the
            // list.
            int index = Math.max(0, Math.min(count - 1, count - 1 - (int) ((width - touchX) / slot)));
            PriceBar bar = list.get(index);
            float x = width - (count - index - 0.5f) * slot;
            paint.setColor(touchColor);
            canvas.drawLine(x, 0, x, height, paint);
            // A copy of textPaint, so that the value colour does not change the colour of the high
            // and low labels.
            Paint valuePaint = new Paint(textPaint);
            valuePaint.setColor(valueColor);
            String text = String.format(Locale.US, "O %.2f H %.2f L %.2f C %.2f", bar.open, bar.high, bar.low, bar.close);
            canvas.drawText(text, 2, textPaint.getTextSize() * 2, valuePaint);
        }
    }
}
