/*
 * Constants the derivatives ticket reads theme values by. Five are copied from ColorIds, and the
 * two search add/remove top images come from the module's R.color.
 */
package core;

import com.taltelin.mobilecore.R;

import app.listeners.ColorIds;

/** Theme keys (colours and theme drawables) of the derivatives ticket. */
public final class ThemeKey {
    public static final int BGCOLOR_APPLICATION = ColorIds.BGCOLOR_APPLICATION;
    public static final int IMG_BG_TITLE = ColorIds.IMG_BG_TITLE;
    public static final int IMG_BG_TITLE_TOP = ColorIds.IMG_BG_TITLE_TOP;
    public static final int IMG_BTN_BACK = ColorIds.IMG_BTN_BACK;
    public static final int TC_DRAW_INDICATOR_LAYOUT_OVERLAY = ColorIds.TC_DRAW_INDICATOR_LAYOUT_OVERLAY;
    /**
     * These two are resource ids of the module itself, not ColorIds keys.
     */
    public static final int IMG_BTN_SEARCH_ADD_TOP = R.color.IMG_BTN_SEARCH_ADD_TOP;
    public static final int IMG_BTN_SEARCH_REMOVE_TOP = R.color.IMG_BTN_SEARCH_REMOVE_TOP;
}
