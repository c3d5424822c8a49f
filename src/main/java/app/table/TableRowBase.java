/*
 * Builds and maintains one row of a table whose cells are split between a fixed container of
 * leading columns and a horizontally scrolling container for the rest. setupRow inflates the row
 * layout and fills it either with caption text views for a header row or with typed cells from
 * createCell for a data row. The row is then sized with setScreenSize followed by layoutCells, and
 * recolored with refreshColors or applyHeaderColors. getTableData and the abstract dimension
 * getters supply all column data and sizes. Scroll and tap events from the scroll view are
 * forwarded to the RowListener.
 */
package app.table;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustTextView;

import app.actionmode.UiTask;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.format.UiUtils;

import app.fundamental.TableAccess;

import app.touch.TouchDetector;

import app.config.AppConfig;
import app.session.Account;
import app.session.OrderManager;
import app.core.PrefHelper;

import app.ui.tasks.TableScrollListener2;

import news.RowViewHolder;
import news.TableState;

/**
 * A table row made of locked columns and horizontally scrollable dynamic columns.
 * <p>
 * A row is built either as a header row, holding caption text views, or as a data row,
 * whose cells are created according to the column types of the table data.
 */

public abstract class TableRowBase implements TableScrollListener2, View.OnClickListener {

    /**
     * Public row height constant, assigned in the static initializer below instead of inline.
     */
    public static final int DEFAULT_HEIGHT;

    static {
        c2_2.c(2);
        DEFAULT_HEIGHT = 60;
    }

    //table wide configuration
    public Activity activity; //parent activity containing all tables/rows

    //table/row specific configuration
    public RowListener listener;                         // notified of row taps and scroll ends
    /**
     * Filled by setupRow; every later method reads the containers and separators through it, so
     * setupRow must run before layout, color or text calls.
     */
    public final RowViewHolder viewHolder;    // view references of the row
    public TableState sharedState;

    /**
     * Final and true, so in applyRowBackground the parity of rowIndex alone decides between the
     * odd and even background.
     */
    public final boolean enabled = true;                // when set, odd rows get the odd-row background
    public boolean headerMode = false;                       // true for a header row, false for a data row
    public final Handler handler = new Handler(Looper.getMainLooper()); // handler on the main looper
    /**
     * Stays -1 until the owner assigns a position; it drives the odd/even background and is the
     * value passed to onRowTapped.
     */
    public int rowIndex = -1;
    /**
     * Read as dp by createTextView and by the header branch of layoutCells; data rows take their
     * height from TableAccess instead.
     */
    public int rowHeight = 35;//row height of the header row
    /**
     * These three widths are recomputed in pixels on every layoutCells call: locked and pinned
     * sum, sum of all cells, and the viewport copied from screenWidth.
     */
    public int lockedWidth = 0;
    public int totalWidth = 0;
    public int viewportWidth = 0;
    /**
     * Set by setScreenSize and read by layoutCells as the viewport; while it is still 0 the scale
     * ratio is 0 and every cell width comes out 0.
     */
    public int screenWidth = 0;
    /**
     * Attached to the row view only for data rows in setupRow, with this row passed as its
     * callback target.
     */
    public final TouchDetector touchListener = new TouchDetector(5, this);

    //app configuration references
    public final AppConfig dimens;
    public final Account fontHelper;
    public final PrefHelper settings;
    public final OrderManager config;

    //instance constructor
    public TableRowBase() {
        //references
        this.viewHolder = new RowViewHolder();

        //configuration reference
        AppConfig app = (AppConfig) AppConfig.instance;
        // Each reference comes from its singleton once per row; dimens does the dp to pixel
        // conversion used for every cell size below.
        this.dimens = AppConfig.getInstance();
        this.fontHelper = Account.getInstance();
        this.settings = PrefHelper.getInstance();
        this.config = OrderManager.getInstance();
    }

    /**
     * Creates one data cell for column col from the table data arrays; only the id, width and
     * gravity at that column are used, and the index argument does not affect the result.
     */
    public View createCell(int col, int index) {

        View view = null;
        // Fetched on every call, so a subclass may return different data per row, but the arrays
        // must be at least as long as the cell count.
        final IndexType data = getTableData();
        final int[] TYPES = data.types;
        final int[] IDS = data.ids;
        final int[] WIDTHS = data.widths;
        final int[] GRAVITIES = data.gravities;
        // The cell class is chosen from the value derived from the column type: 0 to 2 give a text
        // view, 3 a Button, 5 a CustButton, 6 an ImageButton, 7 a CheckBox.
        switch (c2_2.b(TYPES[col])) {

            case 0:
            case 1: // generic textview
            case 2: {
                final int WIDTH = WIDTHS[col];
                final int GRAVITY = GRAVITIES[col];
                final int ID = IDS[col];
                // The padding and height getters return values treated as dp and converted to
                // pixels here, unlike the text size, which is read as a dimension resource.
                final int PADDING = dimens.dpToPx(getPaddingRes());
                final int VPADDING = dimens.dpToPx(getVerticalPaddingRes());
                // Horizontal padding is subtracted from both sides of the column width; for
                // example a 100 dp column with 8 dp padding gives a view 84 dp wide, converted to
                // pixels.
                final int VWIDTH = dimens.dpToPx(WIDTH) - (2 * PADDING);
                final int VHEIGHT = dimens.dpToPx(getRowHeightRes());
                final LinearLayout.LayoutParams PARAMS = new LinearLayout.LayoutParams(VWIDTH, VHEIGHT);
                PARAMS.setMargins(0, VPADDING, 0, VPADDING);

                CustTextView text = new CustTextView(activity);
                text.setId(ID);
                text.setGravity(GRAVITY | Gravity.CENTER_VERTICAL);
                text.setIncludeFontPadding(false);
                // getDimension already returns pixels, so the size is applied in pixel units to
                // avoid scaling it a second time.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(getTextSizeRes()));

                //single line with ellipsis
                text.setMaxLines(1);
                // Together with single line and one max line, long values are cut with an ellipsis
                // at the end instead of wrapping and growing the row.
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setSingleLine(true);
                text.setLayoutParams(PARAMS);
                view = text;
            }
            break;
            case 3: {
                final int WIDTH = WIDTHS[col];
                final int GRAVITY = GRAVITIES[col];
                final int ID = IDS[col];
                Button button = new Button(activity);
                button.setId(ID);
                button.setGravity(GRAVITY | Gravity.CENTER_VERTICAL);
                button.setIncludeFontPadding(false);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(getTextSizeRes()));
                button.setFocusable(false);
                button.setOnClickListener(this);
                view = button;
            }
            break;
            case 5: {
                final int WIDTH = WIDTHS[col];
                final int GRAVITY = GRAVITIES[col];
                final int ID = IDS[col];
                CustButton button = new CustButton(activity);
                button.setId(ID);
                button.setGravity(GRAVITY | Gravity.CENTER_VERTICAL);
                button.setIncludeFontPadding(false);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(getTextSizeRes()));
                button.setFocusable(false);
                button.setOnClickListener(this);
                view = button;
            }
            break;
            case 6: {
                final int WIDTH = WIDTHS[col];
                final int GRAVITY = GRAVITIES[col];
                final int ID = IDS[col];
                final int PADDING = dimens.dpToPx(getPaddingRes());
                final int VPADDING = dimens.dpToPx(getVerticalPaddingRes());
                // Unlike the text case the full column width is kept, since padding is applied
                // inside the image button instead of being subtracted.
                final int VWIDTH = dimens.dpToPx(WIDTH);
                final int VHEIGHT = dimens.dpToPx(getRowHeightRes());
                ImageButton button = new ImageButton(activity);
                button.setId(ID);
                button.setPadding(PADDING, VPADDING, PADDING, VPADDING);
                button.setFocusable(false);
                button.setOnClickListener(this);
                button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                button.setBackgroundColor(Color.TRANSPARENT);
                view = button;
            }
            break;
            case 7: {
                final int WIDTH = WIDTHS[col];
                final int GRAVITY = GRAVITIES[col];
                final int ID = IDS[col];

                CheckBox view0 = new CheckBox(activity);
                view0.setId(ID);
                view0.setGravity(GRAVITY | Gravity.CENTER_VERTICAL);
                // Removing the button drawable leaves only the checkbox background and text, and
                // clicks still reach onClick through the listener set below.
                view0.setButtonDrawable(null);
                view0.setFocusable(false);
                view0.setOnClickListener(this);

                view = view0;
            }
            break;

        }
        // Any type value not handled above leaves view null, and that null is what the caller
        // receives.
        return view;
    }

    /**
     * Count of leading cells placed in the locked container; a cell at or beyond this index goes
     * to the scrollable container at position index minus this count.
     */
    public final int getColumnCount() {
        return getTableData().columnCount;
    }

    /**
     * Total number of cells across both containers; all per-cell arrays are indexed from 0 up to
     * this value.
     */
    public final int getCellCount() {
        return getTableData().cellCount;
    }

    /**
     * Builds the row views. A header row gets caption text views, a data row gets cells created by column type.
     */
    public final void setupRow(Activity activity, ViewGroup view, boolean headerMode) {
        // Both fields are set first because createTextView, createCell and the later color methods
        // read activity and headerMode.
        this.headerMode = headerMode;
        this.activity = activity;

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        this.viewHolder.parent = view;
        // Inflated with attachToRoot false so the parent is only used for layout parameters; the
        // caller decides when to add rowView.
        this.viewHolder.rowView = (ViewGroup) layoutInflater.inflate(LayoutIds.table_row_ctrl, view, false);
        this.viewHolder.headerContainer = (RelativeLayout) this.viewHolder.rowView;
        this.viewHolder.lockedColumns = (LinearLayout) ((ViewGroup) this.viewHolder.rowView).findViewById(ViewIds.view_LockCols);
        this.viewHolder.dynamicColumns = (LinearLayout) ((ViewGroup) this.viewHolder.rowView).findViewById(ViewIds.view_DynamicCols);
        // The scroll view reports scroll changes and scroll end back to this row through the
        // listener set on the next line.
        this.viewHolder.scrollView = (CustHorizontalScrollView) ((ViewGroup) this.viewHolder.rowView).findViewById(ViewIds.scrollView_H);
        ((CustHorizontalScrollView) this.viewHolder.scrollView).scrollListener = this;
        this.viewHolder.indicator = ((ViewGroup) this.viewHolder.rowView).findViewById(ViewIds.view_Indicator);
        this.viewHolder.hLineSep = ((ViewGroup) this.viewHolder.rowView).findViewById(ViewIds.view_HLineSep);
        this.viewHolder.vLineSep = ((ViewGroup) this.viewHolder.rowView).findViewById(ViewIds.view_VLineSep);

        if (headerMode) { //specific control header-like row
            this.headerMode = true;
            final int CELLS = getCellCount();
            final int COLUMNS = getColumnCount();
            final int[] IDS = getTableData().ids;
            final int[] WIDTHS = getTableData().widths;
            final int[] GRAVITIES = getTableData().gravities;
            final Boolean[] BOLDS = getTableData().bolds;

            TextView temp;
            // The vertical separator is shown only when some cells fall in the scrollable part,
            // that is when the cell count exceeds the locked column count.
            this.viewHolder.vLineSep.setVisibility((CELLS != COLUMNS) ? TextView.VISIBLE : TextView.INVISIBLE); //if cell is not equals to column, then display the vertical line

            // With 8 cells and 2 locked columns, cells 0 and 1 go to the locked container and
            // cells 2 to 7 to the scrollable one; each caption view gets id row and tag row plus
            // one.
            for (int row = 0; row < CELLS; row++) {
                temp = createTextView(row + 1, IDS[row], WIDTHS[row], GRAVITIES[row], row, BOLDS[row]);
                ((LinearLayout) ((row < COLUMNS) ? this.viewHolder.lockedColumns : this.viewHolder.dynamicColumns)).addView(temp);
            }

            ((CustHorizontalScrollView) viewHolder.scrollView).setHorizontalFadingEdgeEnabled(false);
            //tag the row view with this row
            ((ViewGroup) this.viewHolder.rowView).setTag(this);

            // Colors are applied after all caption views exist, because the method walks the
            // containers' children.
            applyHeaderColors();
        } else {
            this.headerMode = false;
            final int CELLS = getCellCount();
            final int COLUMNS = getColumnCount();

            // Only data rows receive the touch detector; header rows are not touch tracked.
            this.viewHolder.vLineSep.setVisibility((CELLS != COLUMNS) ? TextView.VISIBLE : TextView.INVISIBLE); //if cell is not equals to column, then display the vertical line
            ((ViewGroup) this.viewHolder.rowView).setOnTouchListener(touchListener);

            //generation and building of cells
            final int[] IDS = getTableData().ids;

            // Each cell's position in the arrays must match its child position, since
            // refreshColors, updateTexts and layoutCells locate cells by that same split.
            for (int col = 0; col < CELLS; col++) {
                View cell = createCell(col, IDS[col]);
                ((LinearLayout) ((col < COLUMNS) ? this.viewHolder.lockedColumns : this.viewHolder.dynamicColumns)).addView(cell);
            }

            ((ViewGroup) this.viewHolder.rowView).setTag(this);
        }
    }

    /**
     * Acts only when both the app level and list level scroll states are below 2; value 0 does
     * nothing, 1 reports a tap with rowIndex, any other value repaints a data row's background.
     */
    public final void handleScroll(int percentage) {
        if (AppConfig.scrollState < 2 && CustListView.scrollState < 2) {
            switch (percentage) {
                case 0:
                    break;
                case 1: {
                    if (listener != null)
                        listener.onRowTapped(rowIndex);
                }
                break;
                default:
                    // Header rows keep their drawable background, so only data rows get the odd or
                    // even color here.
                    if (!headerMode)
                        applyRowBackground();
                    break;

            }
        }
    }

    /**
     * Falls back to a 1280 pixel screen width when either size is zero or negative; otherwise the
     * view size is used as is.
     */
    public final void setScreenSize(int viewSize, int viewPortSize) {
        screenWidth = (viewSize <= 0 || viewPortSize <= 0) ? 1280 : viewSize;
        int halfWidth = dimens.screenWidth / 2;
    }

    /**
     * For data rows this repaints the background and separators, then sets text colors by column
     * type; headers reuse applyHeaderColors.
     */
    public void refreshColors() {
        if (headerMode) {
            applyHeaderColors();
        } else {
            applyRowBackground();
            viewHolder.vLineSep.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_V_SEPERATOR));
            viewHolder.hLineSep.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_H_SEPERATOR));

            final int CELLS = getCellCount();
            final int COLUMNS = getColumnCount();
            final int[] TYPES = getTableData().types;

            int color;
            // The same split as in setupRow maps a cell index to a child: locked children by col,
            // scrollable ones by col minus the locked count.
            for (int col = 0; col < CELLS; col++) {
                //check if the type is either text view and specific
                View cell = ((col < COLUMNS) ? ((LinearLayout) viewHolder.lockedColumns).getChildAt(col) : ((LinearLayout) viewHolder.dynamicColumns).getChildAt(col - COLUMNS));
                // Button and CheckBox derive from TextView, so button cells are recolored too,
                // while ImageButton cells are skipped.
                if (cell instanceof TextView) {
                    // Derived value 0 gets the value text color and 1 the caption color; any other
                    // value leaves the cell's current color unchanged.
                    switch (c2_2.b(TYPES[col])) {
                        case 0:
                            color = ColorIds.FGCOLOR_TEXT_VAL;
                            break;
                        case 1:
                            color = ColorIds.FGCOLOR_TEXT_CAP;
                            break;
                        default: //undefined
                            color = -1;
                            break;
                    }

                    if (color != -1) {
                        ((TextView) cell).setTextColor(UiUtils.getColor(color));
                    }

                }
            }
        }
    }

    //reloads the caption texts of the text cells
    public void updateTexts() {
        // Sets each text capable cell's text from the string resource id of its column, or to
        // empty when the id is zero or negative.
        final int CELLS = getCellCount();
        final int COLUMNS = getColumnCount();
        final int[] IDS = getTableData().ids;

        for (int col = 0; col < CELLS; col++) {
            View cell = ((col < COLUMNS) ? ((LinearLayout) viewHolder.lockedColumns).getChildAt(col) : ((LinearLayout) viewHolder.dynamicColumns).getChildAt(col - COLUMNS));
            // As in refreshColors, buttons and checkboxes pass this check and get the caption
            // text, while image buttons do not.
            if (cell instanceof TextView) {
                ((TextView) cell).setText((IDS[col] > 0) ? activity.getString(IDS[col]) : "");
            }
        }
    }

    /**
     * Builds one header caption view; id is a string resource id, index becomes the view id and
     * rowNo the tag.
     */
    public TextView createTextView(Integer rowNo, int id, int width, int gravity, int index, boolean boldable) {
        final int PADDING = dimens.dpToPx(getPaddingRes());
        final int VPADDING = dimens.dpToPx(getVerticalPaddingRes());
        final int VWIDTH = dimens.dpToPx(width);
        final int VHEIGHT = dimens.dpToPx(rowHeight);

        TextView view = new TextView(activity);

        view.setId(index);
        view.setTag(rowNo);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setIncludeFontPadding(false);
        view.setPadding(PADDING, 0, PADDING, 0);
        // Width is the column width minus padding on both sides, while the padding itself is added
        // inside the view, keeping the visible column at the full width.
        view.setWidth(VWIDTH - (2 * PADDING));
        view.setHeight(VHEIGHT);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(getTextSizeRes()));
        view.setText((id > 0) ? activity.getString(id) : "");
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setSingleLine(true);

        return view;
    }

    /**
     * Scales every cell so the row fits the viewport and resizes the containers, separators and
     * indicator to match. It needs setScreenSize beforehand and the cells created by setupRow.
     */
    public final void layoutCells() {
        final IndexType data = getTableData();
        viewportWidth = screenWidth;
        totalWidth = 0;
        lockedWidth = 0;

        final int ALL_CELLS = data.cellCount;
        final int LOCKED_COLUMNS = data.columnCount;
        final int PINCOLUMNS = data.pinnedCount;
        final int[] ALL_WIDTHS = data.widths;

        int accWidth;
        for (int row = 0; row < ALL_CELLS; row++) {
            // Each column width is converted from dp once; cells before the locked plus pinned
            // count also add to lockedWidth.
            totalWidth += (accWidth = dimens.dpToPx(ALL_WIDTHS[row]));
            if (row < (LOCKED_COLUMNS + PINCOLUMNS)) lockedWidth += accWidth;
        }
        // When content is wider than the viewport only the locked part is fitted to the screen;
        // otherwise the whole content is.
        final int W = (totalWidth - viewportWidth > 0) ? lockedWidth : totalWidth;
        final int customWidth = UiUtils.dpToPx(10) + W;

        ((CustHorizontalScrollView) this.viewHolder.scrollView).scrollable = false;
        if (this.headerMode) {

            // With a 1000 pixel viewport, lockedWidth 300 and 10 dp as 20 pixels, the ratio is
            // 1000 / 340, about 2.94, and every column width is multiplied by it.
            final float RATIO = (((float) viewportWidth) / (UiUtils.dpToPx(10) + customWidth)); //scale of the viewport to the content width

            // The row is cast to TableAccess here and in the data branch, so a concrete row must
            // also be a TableAccess or this call fails.
            UiUtils.dpToPx(((TableAccess) this).padding);
            final int VHEIGHT = UiUtils.dpToPx(rowHeight);

            final int CELLS = getCellCount();
            final int COLUMNS = getColumnCount();
            final int[] WIDTHS = getTableData().widths;

            int LOCKWIDTH = 0;
            int DYNAMICWIDTH = 0;
            int VALWIDTH = 0;
            int FLXTOTALWIDTH = 0;

            for (int col = 0; col < CELLS; col++) {

                // Scaled widths are truncated to whole pixels, so the row total can fall short of
                // the viewport by up to one pixel per cell.
                float ratioValWidth = (RATIO * UiUtils.dpToPx(WIDTHS[col]));

                VALWIDTH = (int) (ratioValWidth);

                FLXTOTALWIDTH += VALWIDTH;

                if (col < COLUMNS) {
                    LOCKWIDTH += VALWIDTH;
                } else {
                    DYNAMICWIDTH += VALWIDTH;
                }

                View cell = (col < COLUMNS) ? ((LinearLayout) viewHolder.lockedColumns).getChildAt(col) : ((LinearLayout) viewHolder.dynamicColumns).getChildAt(col - COLUMNS);

                if (cell != null) {
                    LinearLayout.LayoutParams cellparams = (LinearLayout.LayoutParams) cell.getLayoutParams();
                    cellparams.width = VALWIDTH;
                    cellparams.height = VHEIGHT;
                    cellparams.setMargins(0, 0, 0, 0);
                    cell.setLayoutParams(cellparams);
                }
            }

            //resizing or layout_params
            ViewGroup.LayoutParams params;

            params = this.viewHolder.scrollView.getLayoutParams();
            if (params != null) {
                // The scroll view gets the sum of the scrollable cells' scaled widths, which is
                // the total minus the locked part.
                params.width = FLXTOTALWIDTH - LOCKWIDTH;
                params.height = VHEIGHT;
                this.viewHolder.scrollView.setLayoutParams(params);
            }

            // The header branch changes these parameter objects in place without setting them back
            // on the views.
            params = this.viewHolder.rowView.getLayoutParams();
            if (params != null) {
                params.height = VHEIGHT; //resizes the row height
            }

            params = this.viewHolder.vLineSep.getLayoutParams();
            if (params != null) {
                params.height = VHEIGHT; //resizes the height of the separator
            }

            params = this.viewHolder.indicator.getLayoutParams();
            if (params != null) {
                params.height = VHEIGHT; //indicator height
            }

            params = ((LinearLayout) (this.viewHolder.lockedColumns)).getLayoutParams();
            if (params != null) {
                params.width = LOCKWIDTH;
                params.height = VHEIGHT;
            }

            params = ((LinearLayout) (this.viewHolder.dynamicColumns)).getLayoutParams();
            if (params != null) {
                params.width = (DYNAMICWIDTH);
                params.height = VHEIGHT;
            }

        } else {

            final float RATIO = (((float) viewportWidth) / (UiUtils.dpToPx(10) + customWidth)); //scale of the viewport to the content width

            // Data rows take their height and vertical inset from TableAccess, while headers use
            // rowHeight.
            final TableAccess access = (TableAccess) this;
            dimens.dpToPx(access.padding);
            final int INSET = access.verticalInset;
            final int VERTICALPADDING = dimens.dpToPx(INSET);
            final int VHEIGHT = dimens.dpToPx(access.rowHeightDp);

            final int CELLS = getCellCount();
            final int COLUMNS = getColumnCount();
            final int[] WIDTHS = getTableData().widths;
            final int[] TYPES = getTableData().types;

            int LOCKWIDTH = 0;
            int DYNAMICWIDTH = 0;

            for (int col = 0; col < CELLS; col++) {

                float ratioValCellWidth = (RATIO * dimens.dpToPx(WIDTHS[col]));
                int VALCELLWIDTH = (int) (ratioValCellWidth);

                if (col < COLUMNS) {
                    LOCKWIDTH += VALCELLWIDTH;
                } else {
                    DYNAMICWIDTH += VALCELLWIDTH;
                }

                View cell = (col < COLUMNS) ? ((LinearLayout) viewHolder.lockedColumns).getChildAt(col) : ((LinearLayout) viewHolder.dynamicColumns).getChildAt(col - COLUMNS);

                if (cell != null) {
                    int valVerticalPadding = dimens.dpToPx(INSET);

                    LinearLayout.LayoutParams cellparams = (LinearLayout.LayoutParams) cell.getLayoutParams();
                    cellparams.width = VALCELLWIDTH;
                    // For the column types matched by these three checks the cell is inset
                    // vertically; other types fill the full row height.
                    if (c2_2.a(TYPES[col], 3)
                            || c2_2.a(TYPES[col], 1)
                            || c2_2.a(TYPES[col], 2)) {
                        // Height shrinks by twice the inset and the same inset becomes top and
                        // bottom margin, so with a 40 dp row and 4 dp inset the cell is 32 dp tall
                        // and centred.
                        cellparams.height = VHEIGHT - 2 * VERTICALPADDING;
                        cellparams.setMargins(0, valVerticalPadding, 0, valVerticalPadding);
                    } else
                        cellparams.height = VHEIGHT;

                    cell.setLayoutParams(cellparams);
                }
            }

            //resizing or layout_params
            ViewGroup.LayoutParams params;

            // In the data branch only the scroll view height is set; its width is left to the
            // layout.
            params = this.viewHolder.scrollView.getLayoutParams();
            if (params != null) {
                params.height = VHEIGHT;
                this.viewHolder.scrollView.setLayoutParams(params);
            }

            params = this.viewHolder.rowView.getLayoutParams();
            if (params != null) {
                params.height = VHEIGHT; //resizes the row height
                this.viewHolder.rowView.setLayoutParams(params);
            }

            params = this.viewHolder.vLineSep.getLayoutParams();
            if (params != null) {
                params.height = VHEIGHT; //resizes the height of the separator
                this.viewHolder.vLineSep.setLayoutParams(params);
            }

            params = this.viewHolder.indicator.getLayoutParams();
            if (params != null) {
                params.height = VHEIGHT; //indicator height
                this.viewHolder.indicator.setLayoutParams(params);
            }

            // The locked container gets the sum of the locked columns' scaled widths, matching the
            // cells sized in the loop above.
            params = ((LinearLayout) (this.viewHolder.lockedColumns)).getLayoutParams();
            if (params != null) {
                params.width = LOCKWIDTH;
                params.height = VHEIGHT;
                ((LinearLayout) (this.viewHolder.lockedColumns)).setLayoutParams(params);
            }

            params = ((LinearLayout) (this.viewHolder.dynamicColumns)).getLayoutParams();
            if (params != null) {
                params.width = (DYNAMICWIDTH);
                params.height = VHEIGHT;
                ((LinearLayout) (this.viewHolder.dynamicColumns)).setLayoutParams(params);
            }
        }
    }

    /**
     * Sets the header drawable, both separator colors and the header text color on every TextView
     * cell, including button cells.
     */
    public final void applyHeaderColors() {
        //header row background drawable
        ((RelativeLayout) viewHolder.headerContainer).setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_TABLE_HEAD));
        //Set the vertical and horizontal separator
        viewHolder.vLineSep.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_V_SEPERATOR));
        viewHolder.hLineSep.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_H_SEPERATOR));

        final int CELLS = getCellCount();
        final int COLUMNS = getColumnCount();
        final Boolean[] BOLDS = getTableData().bolds;

        for (int col = 0; col < CELLS; col++) {
            View cell = ((col < COLUMNS) ? ((LinearLayout) viewHolder.lockedColumns).getChildAt(col) : ((LinearLayout) viewHolder.dynamicColumns).getChildAt(col - COLUMNS));
            int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TABLE_HEAD);
            if (cell instanceof TextView) {
                ((TextView) cell).setTextColor(color);
            }
        }
    }

    /**
     * rowIndex 0 gives (0 + 1) % 2 == 1 and the odd color, rowIndex 1 the even color; the default
     * -1 also gives the even color.
     */
    public final void applyRowBackground() {
        //row background
        int id = (rowIndex + 1) % 2 == 1 && enabled ? ColorIds.BGCOLOR_ROW_NORMAL_ODD : ColorIds.BGCOLOR_ROW_NORMAL_EVEN;
        ((RelativeLayout) (this.viewHolder.headerContainer)).setBackgroundColor(UiUtils.getColor(id));
    }

    /**
     * These getters return dp values, converted by dimens.dpToPx, used for cell padding, vertical
     * margin and row height.
     */
    public abstract int getPaddingRes();

    public abstract int getVerticalPaddingRes();

    public abstract int getRowHeightRes();

    /**
     * Must be a dimension resource id, since it is passed to getDimension.
     */
    public abstract int getTextSizeRes();

    /**
     * Stores the position as the scroll view's initial position and also applies it immediately.
     */
    public final void scrollToPos(int x) {
        ((CustHorizontalScrollView) viewHolder.scrollView).setInitScrollPos(x);
        ((CustHorizontalScrollView) viewHolder.scrollView).setScrollX(x);
    }

    /**
     * Supplies the types, ids, widths, gravities, bold flags and counts that every builder and
     * layout method reads.
     */
    public abstract IndexType getTableData();

    @Override
    public final void onClick(View view) {
        if (listener != null)
            switch (view.getId()) {

            }
    }

    /**
     * Scroll changes reach handleScroll only for data rows; header rows ignore them.
     */
    @Override
    public final void onScrollChanged(CustHorizontalScrollView scrollView, int percentage) {
        if (!headerMode) {
            handleScroll(percentage);
        }
    }

    /**
     * Scroll end is forwarded for every row, header included, when a listener is set.
     */
    @Override
    public final void onScrollEnd(CustHorizontalScrollView scrollView) {
        if (listener != null)
            listener.onScrollEnded(scrollView);
    }

    //clears the scroll view's reference to this row
    @Override
    public void finalize() throws Throwable {
        // Removes this row as the scroll view's listener before the base finalize runs.
        if ((CustHorizontalScrollView) viewHolder.scrollView != null)
            ((CustHorizontalScrollView) viewHolder.scrollView).scrollListener = null;
        super.finalize();
    }

    /**
     * Wraps the view and text with this row in a UiTask and hands it to UiUtils to run on the UI
     * thread of the row's activity.
     */
    public final void runOnUi(TextView thisView, String content) {
        UiTask runnable = new UiTask(this, thisView, content, 4);
        UiUtils.runOnUiThread(runnable, activity);
    }
}
