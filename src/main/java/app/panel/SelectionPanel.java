package app.panel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Date;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.order.ticket.EquityTicketFragment;

/**
 * The expiry picker of the equity ticket: one button per expiry date the ticket offers, the chosen
 * one marked. A tap sets the ticket's expiry date, shows it and closes the popup.
 */
public final class SelectionPanel extends LinearLayout {
    public EquityTicketFragment listener;
    public Date value;

    public SelectionPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public final void setValue(Date date) {
        this.value = date;
    }

    /** Rebuilds the buttons from the ticket's expiry dates. */
    public final void refresh() {
        removeAllViews();
        if (listener == null) {
            return;
        }
        for (final Date date : listener.expiryDates) {
            Button button = new Button(getContext());
            button.setText(ValueFormatter.formatDate(FormatType.Date, date));
            button.setSelected(date.equals(value));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(date);
                }
            });
            addView(button);
        }
    }

    public final void select(Date date) {
        this.value = date;
        if (listener != null) {
            listener.expiryDate = date;
            listener.updateExpiryDisplay();
            listener.dismissNumPadDialog();
        }
    }
}
