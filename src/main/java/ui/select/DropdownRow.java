/*
 * Inflates one selector row. The layout is chosen from the select mode, the static tcLayout switch
 * and, for Double mode under that switch, which panel the row is in. The row keeps its label and
 * notation views and tags the root view with itself. applyStyle then sets the label's text color
 * and background using the same tcLayout switch.
 */
package ui.select;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DrawableIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import compat.ThemeColors;

public final class DropdownRow {

    public static boolean tcLayout = false;

    public final Activity activity;

    public TextView     labelView = null;
    public View     notationView = null;
    public ViewGroup   rootView = null;
    public final SelectMode mode;

    public DropdownRow(Activity activity, ViewGroup parentView, SelectMode mode, boolean rightPanel) {
        this.activity = activity;
        this.mode = mode;

        LayoutInflater inflater = activity.getLayoutInflater();
        // Any mode other than Single or Double, such as None, leaves this at 0, so nothing is
        // inflated and rootView, labelView and notationView stay null.
        int layoutId = 0;

        if (mode == SelectMode.Single) {
            layoutId = tcLayout ? LayoutIds.tc_select_base_single_row : LayoutIds.select_base_single_row;
        } else
        if (mode == SelectMode.Double) {
            if (tcLayout) {
                layoutId = rightPanel ? LayoutIds.tc_select_base_double_row_r
                                      : LayoutIds.tc_select_base_double_row_l;
            } else {
                layoutId = LayoutIds.select_base_double_row;
            }
        }

        if (layoutId != 0) {
            // Passing false uses the parent only for layout parameters; the caller must add
            // rootView to a parent itself.
            this.rootView  = (ViewGroup) inflater.inflate(layoutId, parentView, false);
            this.labelView = (TextView)  rootView.findViewById(ViewIds.lbl_selectOption);
            this.notationView = rootView.findViewById(ViewIds.notation_selectOption);
            // The tag lets code that holds only the inflated view get this row back.
            this.rootView.setTag(this);
        }
    }

    public final void applyStyle() {
        // Guards the case where no layout was inflated because the mode matched neither branch.
        if (rootView == null) {
            return;
        }

        int drawId = UiUtils.getDrawableId(tcLayout ? ColorIds.DRAW_DROPDOWN_ROW
                                                      : ColorIds.DRAW_DROPDOWN_ITEM);
        if (tcLayout) {
            labelView.setTextColor(ThemeColors.getColor(activity, DrawableIds.ic_dropdown_text));
        } else {
            labelView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        }
        labelView.setBackgroundResource(drawId);
    }
}
