/*
 * EditText that reports an edit session to a KeyboardListener: a tap release begins it, losing
 * focus ends it, action keys give onEditDone and text changes onTextChanged. The text watcher also
 * rewrites input in two ways, replacing the shown text on the first typing (clearOnEdit) and
 * turning letters to capitals, and the replacing flag keeps the listener silent while a
 * replacement is pending. onDraw paints the clear mark or the caption at the right end, and
 * onTouchEvent treats a release in the rightmost square as a clear. The end-of-input methods all
 * call deactivate, and the highlight setters choose between two background resources.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.format.UiUtils;
import app.ui.tasks.KeyboardListener;

/**
 * Input field of the tickets and forms. A tap begins editing and tells the listener
 * (onEditBegin); losing focus while editing ends it (onEditEnd); the action key gives onEditDone
 * and every change onTextChanged. While editing with text, the right end shows a clear mark whose
 * tap empties the field (onTextCleared); otherwise it shows the caption (a unit such as "Shares").
 * The screen highlights the field it edits: the highlight background replaces the normal one.
 * With usePad set the system keyboard stays hidden, because the screen opens its own pad.
 */
public class CustEditText extends EditText {

    /**
     * Read into a local before each call; while null, events are dropped.
     */
    public KeyboardListener listener;

    public boolean usePad = false;
    /**
     * editing and isEditing both count as an edit session; this class only sets editing to true
     * and clears both.
     */
    public boolean editing = false;
    public boolean isEditing = false;
    /** The next typed text replaces what the field shows. */
    public boolean clearOnEdit = false;
    /** Each time editing begins, the next typed text replaces what the field shows. */
    public boolean autoClear = false;

    public boolean highlighted = false;
    /**
     * 0 means no resource; every setBackgroundResource call records its resource here.
     */
    public int normalBackgroundRes = 0;
    public int highlightBackgroundRes = 0;

    public String capText = "";
    public boolean capTextVisible = true;
    /** Typed letters are turned to capitals. */
    public boolean upperCase = false;

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True from a clearOnEdit rewrite until its posted setText runs; meanwhile the watcher neither
     * rewrites again nor reports to the listener.
     */
    private boolean replacing = false;

    public CustEditText(Context context) {
        super(context);
        init();
    }

    public CustEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only insertions (count > 0) trigger the replacement. Example: the field shows
                // "100" and "5" is typed at the end, so s is "1005", start 3, count 1, and the
                // field becomes "5".
                if (clearOnEdit && !replacing && count > 0) {
                    clearOnEdit = false;
                    final String typed = s.subSequence(start, start + count).toString();
                    replacing = true;
                    // The replacement is posted because the text must not be changed from inside
                    // onTextChanged; replacing is reset first so the posted setText reaches the
                    // listener as one change.
                    post(() -> {
                        replacing = false;
                        setText(typed);
                        setSelection(length());
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replacing the Editable runs afterTextChanged again, which finds nothing left to
                // change and reports the capitalised text once; Locale.US keeps casing independent
                // of the device language.
                if (upperCase && !replacing) {
                    String text = s.toString();
                    String upper = text.toUpperCase(java.util.Locale.US);
                    if (!upper.equals(text)) {
                        s.replace(0, s.length(), upper);
                        return;
                    }
                }
                KeyboardListener target = listener;
                if (target != null && !replacing) {
                    target.onTextChanged(CustEditText.this, s.toString());
                }
            }
        });
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter counts on key-down only, so one press is not reported twice.
                boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT
                        || enterKey) {
                    KeyboardListener target = listener;
                    // Without a listener the action is left unhandled, so the platform's default
                    // for the key applies.
                    if (target != null) {
                        target.onEditDone(CustEditText.this);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private boolean inEdit() {
        return editing || isEditing;
    }

    private void fireEditBegin() {
        // Already in a session: further taps give no second onEditBegin, including after activate,
        // which sets editing without notifying.
        if (inEdit()) {
            return;
        }
        editing = true;
        // autoClear arms the first-typing replacement again at the start of every session.
        if (autoClear) {
            clearOnEdit = true;
        }
        KeyboardListener target = listener;
        if (target != null) {
            target.onEditBegin(this);
        }
    }

    private void fireEditEnd() {
        if (!inEdit()) {
            return;
        }
        editing = false;
        isEditing = false;
        KeyboardListener target = listener;
        if (target != null) {
            target.onEditEnd(this);
        }
    }

    /** Width of the clear mark at the right end; it is as wide as the field is high. */
    private int markWidth() {
        return getHeight();
    }

    private boolean showsClearMark() {
        // The mark shows only in a session, while enabled, with text.
        return inEdit() && isEnabled() && length() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Set on every touch, so a change of usePad takes effect on the next tap.
        setShowSoftInputOnFocus(!usePad);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A release inside the rightmost square while the mark shows clears the text and
            // consumes the event, so no session begins; the listener gets onTextChanged with an
            // empty text before onTextCleared.
            if (showsClearMark() && event.getX() >= getWidth() - markWidth()) {
                setText("");
                KeyboardListener target = listener;
                if (target != null) {
                    target.onTextCleared(this);
                }
                return true;
            }
            // The session begins on release, before the superclass handles focus and cursor.
            fireEditBegin();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            fireEditEnd();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is scrolled by getScrollX, so adding it keeps the mark and caption at the
        // visible right end when long text scrolls.
        int right = getScrollX() + getWidth();
        if (showsClearMark()) {
            // Each arm of the X spans a fifth of the height either way: a 50 px field gives size
            // 10, centre 25 px from the right, stroke 2.5 px.
            float size = getHeight() / 5f;
            float cx = right - markWidth() / 2f;
            float cy = getHeight() / 2f;
            markPaint.setColor(getCurrentHintTextColor());
            markPaint.setStrokeWidth(Math.max(2f, size / 4f));
            canvas.drawLine(cx - size, cy - size, cx + size, cy + size, markPaint);
            canvas.drawLine(cx - size, cy + size, cx + size, cy - size, markPaint);
        } else if (capTextVisible && capText != null && capText.length() > 0) {
            markPaint.setColor(getCurrentHintTextColor());
            markPaint.setTextSize(getTextSize() * 0.8f);
            markPaint.setTextAlign(Paint.Align.RIGHT);
            Paint.FontMetrics fm = markPaint.getFontMetrics();
            // The baseline is shifted by half of ascent plus descent so the caption is centred
            // vertically.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(capText, right - getPaddingRight(), baseline, markPaint);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        normalBackgroundRes = resId;
        // While highlighted with a highlight resource, the new resource is only stored and shows
        // once the highlight ends.
        if (!highlighted || highlightBackgroundRes == 0) {
            super.setBackgroundResource(resId);
        }
    }

    public void setBackgroundHighlightResource(int resId) {
        highlightBackgroundRes = resId;
        if (highlighted) {
            refreshStyle();
        }
    }

    public void setHighlight(boolean highlight) {
        if (highlighted != highlight) {
            highlighted = highlight;
            refreshStyle();
        }
    }

    /** Shows the highlight background while highlighted, the normal one otherwise. */
    public void refreshStyle() {
        int res = highlighted && highlightBackgroundRes != 0 ? highlightBackgroundRes : normalBackgroundRes;
        // A resource of 0 leaves the current background.
        if (res != 0) {
            super.setBackgroundResource(res);
        }
        invalidate();
    }

    public void refreshDisplay() {
        refreshStyle();
        if (hasFocus()) {
            setSelection(length());
        }
    }

    public void setPlaceHolder(String text) {
        setHint(text == null ? "" : text);
    }

    public void setPlaceHolder(int stringId) {
        setPlaceHolder(stringId == 0 ? "" : UiUtils.getString(stringId));
    }

    public void setPlaceHolderColor(int color) {
        setHintTextColor(color);
        invalidate();
    }

    public void setCapText(int stringId) {
        capText = stringId == 0 ? "" : UiUtils.getString(stringId);
        invalidate();
    }

    public void setCapText(boolean visible) {
        capTextVisible = visible;
        invalidate();
    }

    public void setMaxChar(int maxChar) {
        // Replaces any input filters set before.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxChar) });
    }

    /** Starts input: the field takes focus with the cursor at the end. */
    public void activate() {
        // Sets editing directly, so onEditBegin is not sent and a tap sends none until the session
        // ends.
        editing = true;
        setShowSoftInputOnFocus(!usePad);
        setCursorVisible(true);
        requestFocus();
        setSelection(length());
        invalidate();
    }

    public void beginInput() {
        activate();
    }

    /** Ends input: the field gives up focus and the system keyboard is hidden. */
    public void deactivate() {
        editing = false;
        isEditing = false;
        setCursorVisible(false);
        // Flags are cleared before clearFocus, so the focus loss finds no session and deactivate
        // never sends onEditEnd.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        clearFocus();
        refreshStyle();
    }

    public void endInput() {
        deactivate();
    }

    public void loseFocus() {
        deactivate();
    }

    public void releaseFocus() {
        deactivate();
    }

    public void endEditing() {
        deactivate();
    }

    public void finishEdit() {
        deactivate();
    }

    public void finishEditing() {
        deactivate();
    }

    public void updateState() {
        deactivate();
    }

    public void dismissInput() {
        deactivate();
    }

    public void hideInput() {
        deactivate();
    }

    public void clearText() {
        setText("");
    }

    public void clearInput() {
        setText("");
    }

    /** Gives up focus after a popup over the field closed, ready for the next tap. */
    public void resetFocus() {
        resetState();
    }

    /** Leaves editing and highlight after the screen's pad or popup closed. */
    public void resetState() {
        // Cleared before deactivate so its refreshStyle shows the normal background and the next
        // typing does not replace the text.
        clearOnEdit = false;
        highlighted = false;
        deactivate();
    }
}
