/*
 * Shows the disclaimer text for the current language in a text view that scrolls by itself. j1
 * inflates the layout and sets up scrolling, and r1 sets the text directly. applyLabels posts the
 * same text through setTextAsync, and applyTheme colours it.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.model.ThemeConfig;

/**
 * Shows the disclaimer text in a scrollable view.
 */
public class DisclaimerFragment extends BaseFragment3 {

    /**
     * Assigned in j1; r1, applyTheme and applyLabels use it without a null check.
     */
    public TextView disclaimerView;
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity) {
        }
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }
    
    @SuppressLint("JavascriptInterface")
    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.setting_disclaimer_view_ctrl, container, false);
        // The layout must contain this id, because the next call uses the view without a null
        // check.
        disclaimerView = (TextView) view.findViewById(ViewIds.textView_Disclaimer);
	
		// The movement method lets the text view scroll long text within its own bounds.
		disclaimerView.setMovementMethod(new ScrollingMovementMethod());

        return view;
    }
    
    @Override
    public final void r1() {
        E = true;
        // The text is picked by the current language; applyLabels sets it again when labels
        // change.
        disclaimerView.setText(account.disclaimers.getText(appConfig.language));
    }

    @Override
    public final void applyTheme(ThemeConfig themeConfig) {
        int colorId = ColorIds.FGCOLOR_SETTING_CONTENT;
        // The colour is applied only when the id is neither Integer.MIN_VALUE nor 0.
        if(colorId != Integer.MIN_VALUE && colorId != 0) {
            setTextColor(disclaimerView, UiUtils.getColor(colorId));
        }
    }
    
    @Override
    public final void applyLabels(ButtonLabelData buttonLabels) {
        // Uses the same source as r1, but sets the text through setTextAsync instead of setText.
        setTextAsync(disclaimerView, account.disclaimers.getText(appConfig.language));
    }

    @Override
    public final void k1() {
        // Like l1, m1 and s1, this only sets E; o1 and p1 just call the base class.
        E = true;
    }

    @Override
    public final void l1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void s1() {
        E = true;
    }

}
