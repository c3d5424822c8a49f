package app.keypad;

import android.view.View;

import keypad.KeypadListener;

/**
 * A number pad listener that also takes the keys of an input's own keyboard: a typed key, and a
 * key that ends the input.
 */
public interface IOnKeyboardInputListener extends KeypadListener {
    void onKeyInput(View view, String text);

    void onKeyPressed(View view, String text);
}
