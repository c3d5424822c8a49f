package widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.d1_2;
import androidx.fragment.app.q_2;

/**
 * Modal progress indicator over the activity: a spinner with an optional message, shown as a
 * dialog fragment that cannot be cancelled by the user. show() adds it once to the manager it was
 * made for.
 */
public class ProgressOverlay extends q_2 {

    public static final String TAG = "ProgressOverlay";

    public d1_2 manager;
    public String message;

    public ProgressOverlay() {
    }

    public ProgressOverlay(d1_2 manager, String message) {
        this.manager = manager;
        this.message = message;
        setCancelable(false);
    }

    public void show() {
        if (manager != null && !d1()) {
            I1(manager, TAG);
        }
    }

    @Override
    public Dialog G1(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(requireContext()));
        if (message != null && message.length() > 0) {
            TextView text = new TextView(requireContext());
            text.setText(message);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
