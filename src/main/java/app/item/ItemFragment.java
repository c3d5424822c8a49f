package app.item;

import android.app.ProgressDialog;

import com.taltelin.mobilecore.workspace.core.table.TableViews;

import app.dock.BaseFragment;
import app.table2.ColumnConfig;

/** A screen listing items in a table; a progress dialog shows while its data loads. */
public class ItemFragment extends BaseFragment {
    public static final ColumnConfig DEFAULT_CONFIG = new ColumnConfig();

    public final TableViews views = new TableViews();
    public ProgressDialog progressDialog;
}
