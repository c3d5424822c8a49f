package app.chart;

import android.view.View;
import android.widget.ImageView;

/**
 * The chart and price views of the equity screen.
 */
public final class ChartViews {
    public View accountView;
    public View confirmButton;
    public View confirmPasswordEdit;
    public View contentView;
    public View detailLayout;
    public View detailTable;
    public ImageView imageView;
    public View newPasswordEdit;
    public View optionGroup;
    public View passwordEdit;
    public View progressBar;
    public View quantityEdit;
    public View resultLayout;
    public View stockView;
    public View submitView;
    public View summaryLayout;
}
