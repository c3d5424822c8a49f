/*
 * Holds the HK login screen's views in public fields, with no constructor or logic. Nothing here
 * sets them, so each starts null until the code that builds the screen assigns it, and readers
 * must check for null.
 */
package app.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;

/**
 * The views of the HK login screen.
 */
public final class ChartViews {
    public View bottomContainer;
    public View bottomLeftContainer;
    public View bottomRightContainer;
    public View bottomView;
    public TextView brokerCaption;
    public View brokerListArrow;
    public TextView brokerListButton;
    /**
     * contactButton, disclaimerButton and regTokenButton are typed CustButton, not plain View, so
     * code assigning them must pass that type.
     */
    public CustButton contactButton;
    public CustButton disclaimerButton;
    public View leftPanel;
    public TextView modifiedTimeCaption;
    public TextView modifiedTimeValue;
    public View refreshButton;
    public CustButton regTokenButton;
    public View rightFrame;
    public View rootView;
    public ImageView settingsButton;
    public View tokenSeparator;
    public View topLeftContainer;
    public View topRightContainer;
    public View loginPanel;
    public View loginProgress;
    public View registerPanel;
    public View registerProgress;
}
