/*
 * Plain holder of the watchlist header views: the normal and edit headers, their buttons, labels,
 * containers and separators. It is filled elsewhere and read by the header tasks and listeners.
 * Any field may be null, so readers check each one before use, as ButtonStateTask and ColumnEntry
 * do.
 */
package watchlist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;

/** The views of the watchlist header: the normal header, the edit header and the selectors. */
public final class OtherViews {
    public View normalHeader;
    public View editHeader;
    public ImageButton btnStockSearch;
    public ImageButton btnEdit;
    public ImageButton btnCheckAll;
    public ImageButton btnDelete;
    public ImageButton btnConfirm;
    public ImageButton btnCancel;
    public TextView lblMarket;
    public TextView lblSymbolName;
    public TextView lblNumOfSelected;
    public TextView lblSelectProfile;
    public TextView lblSelectColType;
    public CustEditText txtSymbol;
    public RelativeLayout editContainer;
    public RelativeLayout symbolNameContainer;
    public RelativeLayout selectProfileContainer;
    public RelativeLayout selectColTypeContainer;
    public View normalHeaderSep;
    public View editHeaderSep;
    public View selectProfileSep;
    public View selectColTypeSep;
}
