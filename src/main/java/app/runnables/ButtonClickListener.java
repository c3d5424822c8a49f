package app.runnables;

import android.view.View;

import androidx.fragment.app.d1_2;

import app.config.AppConfig;
import app.dock.BottomBarFragment;
import app.dock.WorkspaceOptionsFragment;
import app.listeners.ContextHolder;
import app.viewctrl.BaseCellFragment;
import app.viewctrl.CellView;

/** Click listener of the bottom bar's settings button: it opens the workspace options of the focused cell. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BottomBarFragment fragment = (BottomBarFragment) target;
        ContextHolder holder = AppConfig.mainActivity;
        WorkspaceOptionsFragment options = new WorkspaceOptionsFragment();
        // The options are those of the focused cell of the layout shown (its first, when it has fewer cells).
        BaseCellFragment layout = holder.getCellFragment(holder.shownLayout());
        CellView cell = layout == null ? null : layout.getCell(holder.focusedCell < layout.getCellCount() ? holder.focusedCell : 0);
        if (cell != null) {
            options.layoutType = layout.getCellLayout();
            options.cellPos = cell.cellIndex;
            options.cellType = cell.accountKind;
            options.mainType = cell.tab;
            options.subType = cell.state;
        }
        holder.fragment = options;
        options.I1(new d1_2(fragment.getParentFragmentManager()), "workspaceOptions");
    }
}
