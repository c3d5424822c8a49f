package app.widget;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.ui.tasks.KeyboardListener;

/** A screen told about its inputs, including a touch on an input that opens its pad. */
public interface InputListener extends KeyboardListener {
    void onEditTouch(CustEditText edit);
}
