/*
 * Shows a full-window dialog of five layout buttons. Clicking one maps the button to a
 * CellLayoutType and then to a layout index from 0 to 4, posts a DeferredTask with that index on
 * the main activity holder, and dismisses the holder's current dialog. Any dismissal posts an
 * ActivityFinishTask on the same holder. h1 fills the config and account references, so it must
 * run before onClick, onDismiss or p1 use them.
 */
package app.dock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.listeners.ActivityFinishTask;
import app.config.AppConfig;
import app.listeners.ContextHolder;
import app.listeners.DeferredTask;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.session.Account;
import app.config.AppConfig;

import app.viewctrl.CellLayoutType;

public class LayoutChoiceDialog extends androidx.fragment.app.q_2 implements View.OnClickListener {
    public AppConfig appContext;
    /**
     * At -1, no button is activated when j1 builds the view. Otherwise it is compared with button
     * positions 0 to 4.
     */
    public int selectedIndex = -1;

    public AppConfig appModel;
    public Account tradeModel;

    @Override
    public final Dialog G1(Bundle bundle) {
        Dialog dialog = super.G1(bundle);
        dialog.requestWindowFeature(1);
        // A transparent background (color 0) and a MATCH_PARENT (-1) size in both directions. p1
        // later shrinks the window to 70% of the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(-1, -1);
        return dialog;
    }

    @Override
    public final void onClick(View view) {
        // An id that matches no layout button leaves None. None falls to the default branch, so no
        // task is posted, but the dialog below is still dismissed.
        CellLayoutType layout = CellLayoutType.None;
        int id = view.getId();
        if (id == ViewIds.btn_LayoutFull) {
            layout = CellLayoutType.Full;
        } else if (id == ViewIds.btn_LayoutLeftRight) {
            layout = CellLayoutType.LeftRight;
        } else if (id == ViewIds.btn_LayoutThree) {
            layout = CellLayoutType.Three;
        } else if (id == ViewIds.btn_LayoutCellAndTable) {
            layout = CellLayoutType.CellAndTable;
        } else if (id == ViewIds.btn_LayoutFour) {
            layout = CellLayoutType.Four;
        }

        ContextHolder holder = appContext.mainActivity;
        int ordinal = layout.ordinal();
        int index = -1;
        // Layout ordinals 2 to 6 map to indices 0 to 4. For example, ordinal 4 gives index 2.
        switch (ordinal) {
            case 2:
                index = 0;
                break;
            case 3:
                index = 1;
                break;
            case 4:
                index = 2;
                break;
            case 5:
                index = 3;
                break;
            case 6:
                index = 4;
                break;
            default:
        }

        if (index > -1) {
            // The index is used only when it is below ContextHolder.LAYOUT_COUNT.
            if (index < ContextHolder.LAYOUT_COUNT) {
                Runnable task = new DeferredTask(holder, index);
                holder.runOnUiThread(task);
            }
        }

        // Clearing the reference after F1(false, false) means a second click finds null and skips
        // this step.
        androidx.fragment.app.q_2 dialog = holder.fragment;
        if (dialog != null) {
            dialog.F1(false, false);
            holder.fragment = null;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Relies on appContext from h1. The task is posted on the main activity holder with code
        // 0.
        super.onDismiss(dialogInterface);
        var appContext = this.appContext;
        ContextHolder contextHolder = appContext.mainActivity;
        Runnable task = new ActivityFinishTask(contextHolder, 0);
        contextHolder.runOnUiThread(task);
    }

    @Override
    public final void p1() {
        E = true;
        AppConfig config = appModel;
        // Casting truncates. For example, a 1080 by 1920 screen gives 756 by 1344.
        var width = (int) (config.screenWidth * 0.7);
        var height = (int) (config.screenHeight * 0.7);
        h0.getWindow().setLayout(width, height);
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
        if (context instanceof Activity) {
            appContext = AppConfig.getInstance();
            appModel = AppConfig.getInstance();
            tradeModel = Account.getInstance();
        }
    }

    @Override
    public final void m1() {
        super.m1();
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void o1() {
        E = true;
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void i1(Bundle bundle) {
        super.i1(bundle);
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup viewGroup) {
        // buttonIndex follows the loop index, so only the button whose position equals
        // selectedIndex is marked activated.
        h0.setTitle("Layout Choice");
        View view = inflater.inflate(LayoutIds.layout_options_view_ctrl, viewGroup, false);
        int[] ids = new int[]{ViewIds.btn_LayoutFull, ViewIds.btn_LayoutLeftRight, ViewIds.btn_LayoutThree, ViewIds.btn_LayoutCellAndTable, ViewIds.btn_LayoutFour};
        int buttonIndex = 0;

        for (int index = 0; index < 5; ++index) {
            View button = (ImageButton) view.findViewById(ids[index]);
            button.setOnClickListener(this);
            button.setActivated(buttonIndex == selectedIndex);
            ++buttonIndex;
        }

        return view;
    }
}
