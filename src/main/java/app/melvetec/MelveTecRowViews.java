/*
 * Holds a row's views. All three constructors ignore their argument and leave every field null.
 */
package app.melvetec;

import app.table2.TableAdapter;

import android.view.View;
import android.widget.TextView;

public final class MelveTecRowViews {
    public View separator;
    public TextView nameLabel;
    public TextView symbolLabel;
    public TextView actionButton;
    public TextView dateLabel;

    public MelveTecRowViews(int i) {}

    public MelveTecRowViews(TableAdapter tableAdapter) {}

    public MelveTecRowViews(Object o) {}
}
