package l;

import android.view.View;

import app.settings.ui.SettingSelectRow;

/** Click on a settings select row: the row's selection is reported to its table. */
public final class n2_2 implements View.OnClickListener {
    public final int kind;
    public final SettingSelectRow row;

    public n2_2(int kind, SettingSelectRow row) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        row.refreshRow();
    }
}
