/*
 * Button whose background shape and text colour are worked out again on every drawable-state
 * change, from whether it is enabled and pressed. Each colour setter stores its colours, marks
 * colorsSet and reruns drawableStateChanged so the change shows at once. The first run after a
 * colour setter makes a GradientDrawable with 3 dp corners and installs it as background.
 * styleType 0 draws a transparent shape outlined from stateColors; any other value fills it from
 * the bgColor fields.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import app.format.UiUtils;

/**
 * Button painted from theme colours by state. With styleType 1 the background is filled with the
 * normal, pressed (highlight) or disabled colour; with styleType 0 it is outlined with the colour
 * set for the state. The text takes textColorNormal, or textColorDisabled while disabled. Until
 * background or outline colours are set the button keeps its own background.
 */
public class CustButton extends Button {

    /**
     * These values index stateColors.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_DISABLED = 2;

    public int styleType = 1;
    public int bgColorNormal = Color.TRANSPARENT;
    public int bgColorHighlight = Color.TRANSPARENT;
    public int bgColorDisabled = Color.TRANSPARENT;
    public int textColorNormal = 0;
    public int textColorDisabled = 0;
    /** Outline colour per state, for styleType 0. */
    public final int[] stateColors = new int[3];

    private boolean colorsSet = false;
    private GradientDrawable shape;

    public CustButton(Context context) {
        super(context);
    }

    public CustButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColors(int normalColor, int highlightColor) {
        bgColorNormal = normalColor;
        bgColorHighlight = highlightColor;
        colorsSet = true;
        drawableStateChanged();
    }

    public void setColors(int normalColor, int highlightColor) {
        setBgColors(normalColor, highlightColor);
    }

    public void setTextColors(int normalColor, int disabledColor) {
        textColorNormal = normalColor;
        textColorDisabled = disabledColor;
        drawableStateChanged();
    }

    public void setBackgroundColors(int normalColor, int highlightColor) {
        setBgColors(normalColor, highlightColor);
    }

    public void setDisabledColors(int backgroundColor, int textColor) {
        bgColorDisabled = backgroundColor;
        textColorDisabled = textColor;
        colorsSet = true;
        drawableStateChanged();
    }

    /**
     * States outside 0..2 are ignored.
     */
    public void setStateColor(int state, int color) {
        if (state >= 0 && state < stateColors.length) {
            stateColors[state] = color;
            colorsSet = true;
            drawableStateChanged();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The superclass constructor can call this before this class's field initialisers have
        // run, when stateColors is still null, so it returns early then.
        if (stateColors == null) {
            return;
        }
        // Disabled wins over pressed.
        int state = !isEnabled() ? STATE_DISABLED : isPressed() ? STATE_PRESSED : STATE_NORMAL;
        if (colorsSet) {
            if (shape == null) {
                shape = new GradientDrawable();
                shape.setCornerRadius(UiUtils.dpToPx(3));
                setBackground(shape);
            }
            if (styleType == 0) {
                // A state whose outline colour is 0 falls back to the normal state's colour.
                int border = stateColors[state] != 0 ? stateColors[state] : stateColors[STATE_NORMAL];
                shape.setColor(Color.TRANSPARENT);
                // The outline is at least 1 px wide.
                shape.setStroke(Math.max(1, UiUtils.dpToPx(1)), border);
            } else {
                int fill = state == STATE_DISABLED ? bgColorDisabled : state == STATE_PRESSED ? bgColorHighlight : bgColorNormal;
                shape.setColor(fill);
                // Width 0 drops any outline left from styleType 0.
                shape.setStroke(0, Color.TRANSPARENT);
            }
        }
        // A colour of 0 counts as unset: disabled without textColorDisabled uses textColorNormal,
        // and 0 there leaves the text colour as it is.
        int text = state == STATE_DISABLED && textColorDisabled != 0 ? textColorDisabled : textColorNormal;
        if (text != 0 && getCurrentTextColor() != text) {
            setTextColor(text);
        }
    }
}
