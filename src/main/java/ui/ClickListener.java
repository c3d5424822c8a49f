package ui;

import android.view.View;

import java.util.Calendar;

import app.chart3.ChartFragment;
import app.derivatives.DerivativesPageFragment;
import app.listeners.ViewIds;
import app.types.CurrencyKind;
import app.widget.CalendarPadView;
import app.widget.NumPadInputView;

/**
 * Click listener shared by several views: kind picks the action and the class target is cast to.
 * Any kind above 22 is the confirm or cancel key of a NumPadInputView.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                // Back leaves the active (compact) state of the page.
                ((DerivativesPageFragment) target).updateActive(false, true);
                return;
            case 22: {
                CalendarPadView pad = (CalendarPadView) target;
                Calendar calendar = pad.calendar;
                calendar.clear();
                calendar.setTime(pad.displayDate);
                calendar.add(Calendar.MONTH, 1);
                pad.displayDate = calendar.getTime();
                pad.updateCalendar();
                return;
            }
            default: {
                // Confirm hands the typed code to the chart; cancel empties the input.
                NumPadInputView pad = (NumPadInputView) target;
                if (view.getId() == ViewIds.btn_Confirm) {
                    ChartFragment listener = pad.listener;
                    if (listener != null) {
                        listener.onSymbolSubmitted(pad.input, CurrencyKind.None);
                    }
                } else {
                    pad.input = "";
                    pad.refresh();
                }
                return;
            }
        }
    }
}
