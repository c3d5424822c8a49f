package app.infobar;

import android.view.View;

import app.model.OrderField;

/** Told when an action cell of a table row (field at row position) is tapped. */
public interface ColumnActionListener {
    void onCellClick(View view, int position, OrderField field);
}
