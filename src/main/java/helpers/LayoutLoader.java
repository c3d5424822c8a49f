package helpers;

import android.support.v4.media.e_2;

import java.util.ArrayList;

import app.config.AppConfig;
import app.dock.BottomBarFragment;
import app.format.UiUtils;
import app.listeners.AppCoreHost;
import app.listeners.BaseActivityHost;
import app.listeners.ContextHolder;
import app.listeners.LayoutLoadRunnable;
import app.listeners.TradeStreamHolder;
import app.text.ParseUtils;
import app.viewctrl.CellLayoutType;
import layout.LayoutParser;
import panes.Pane;

/**
 * Loads the workspace's layout (LayoutLoadRunnable) from the account's folder, where the
 * workspace saves it as LayoutDefault.xml, or from the bundled default layouts.
 */
public final class LayoutLoader {
    public static final String FILE_NAME = "LayoutDefault.xml";
    public static AppConfig config = AppConfig.getInstance();
    public static AppCoreHost coreHost;

    /** Loads the layout into the workspace activity on the delegate's worker. */
    public final void start(TradeStreamHolder holder, BaseActivityHost activity) {
        holder.activity = activity;
        coreHost = new AppCoreHost(activity);
        config.customLayoutDir = UiUtils.getLayoutFolder(holder.account.defaultDir);
        config.layoutState = 2;
        holder.schedule(new LayoutLoadRunnable(holder, 0), 0);
    }

    /** The saved layout file, or null when it is missing or is no valid layout. */
    public static byte[] readLayout(String path) {
        byte[] data = ParseUtils.readFile(path);
        if (data == null) {
            return null;
        }
        LayoutParser parser = new LayoutParser();
        return parser.parse(data) && parser.valid ? data : null;
    }

    /** Writes the workspace's panes, shown layout and info bar items to the account's folder. */
    public final boolean save(ContextHolder holder, String accountKey) {
        String folder = UiUtils.getLayoutFolder(accountKey);
        if (e_2.n(folder) || config.layoutState != 3) {
            return false;
        }
        ArrayList panes = new ArrayList();
        for (CellLayoutType type : CellLayoutType.values()) {
            Pane pane = holder.getPane(type);
            if (pane != null) {
                panes.add(pane);
            }
        }
        int primary = Integer.MIN_VALUE;
        int secondary = Integer.MIN_VALUE;
        BottomBarFragment bar = holder instanceof BaseActivityHost ? ((BaseActivityHost) holder).bottomBar : null;
        if (bar != null && bar.infobarFragment != null) {
            primary = bar.infobarFragment.primaryItem;
            secondary = bar.infobarFragment.secondaryItem;
        }
        return ParseUtils.copyFile(folder + FILE_NAME, LayoutParser.write(panes, holder.selectedIndex, primary, secondary));
    }
}
