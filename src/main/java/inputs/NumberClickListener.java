/*
 * Opens a dialog with a number-only field filled from the tagged setting, and on OK parses the
 * entry and hands it to store, which writes the field and redraws the settings panel. valueOf and
 * store map the same four tags to the same fields. Any other kind, or a null view, does nothing.
 */
package inputs;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.infobar.ChartSettingSelectView;

/**
 * Click on a number label of the chart settings (tag "ma1", "ma2", "ma3" or "rsi"): asks for a new
 * whole number and stores it under that tag. kind 1 is the chart settings panel.
 */
public final class NumberClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NumberClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 1 || view == null) {
            return;
        }
        final ChartSettingSelectView select = (ChartSettingSelectView) target;
        // String.valueOf turns a missing tag into the text "null", which both lookups send to rsi
        // like any unknown tag.
        final String tag = String.valueOf(view.getTag());
        final EditText input = new EditText(view.getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(valueOf(select, tag)));
        new AlertDialog.Builder(view.getContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        store(select, tag, Integer.parseInt(input.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        // An empty or too-large entry cannot be parsed, so the dialog closes
                        // without a change.
                        return;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static Integer valueOf(ChartSettingSelectView select, String tag) {
        switch (tag) {
            case "ma1": return select.ma1;
            case "ma2": return select.ma2;
            case "ma3": return select.ma3;
            default: return select.rsi;
        }
    }

    public static void store(ChartSettingSelectView select, String tag, int value) {
        // Zero and negative values are ignored, and the panel is not redrawn.
        if (value <= 0) {
            return;
        }
        switch (tag) {
            case "ma1": select.ma1 = value; break;
            case "ma2": select.ma2 = value; break;
            case "ma3": select.ma3 = value; break;
            default: select.rsi = value; break;
        }
        select.refreshViews();
    }
}
