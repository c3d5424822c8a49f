package app.options;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder of view references: the cells of an option row, and the views of the index screen.
 * Every field stays null until the caller assigns it.
 */
public final class IndexViews {
    public TextView bidPriceLabel;
    public TextView bidQtyLabel;
    public TextView askPriceLabel;
    public TextView askQtyLabel;
    public TextView lastLabel;
    public TextView lastQtyLabel;
    public TextView turnoverLabel;
    public TextView oiLabel;
    public TextView positionLabel;
    public View leftPanel;
    public View rightPanel;

    public TextView remarkText;
    public View footerView;
    public Button localIndexButton;
    public Button industryButton;
    public RelativeLayout worldIndexView;
    public TextView worldIndexText;
    public TextView worldIndexTypeText;
    public ImageView selectedIndicator;
    public View localSeparator;
    public View worldSeparator;
    public View industrySeparator;

    public IndexViews(int kind) {
    }

    public IndexViews(Object owner) {
    }
}
