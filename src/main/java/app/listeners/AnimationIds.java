/*
 * Constants that copy the window animation style ids from the library's R.style under the same
 * names, so popovers and drop-downs can name them through one class.
 */
package app.listeners;

import com.taltelin.mobilecore.R;

/** Window animation styles of the popovers and drop-downs, as R gives them. */
public final class AnimationIds {
	/**
	 * Pop-down and pop-up styles come in Left, Center and Right variants; the side menus that
	 * follow have only Center.
	 */
	public static final int Animations_PopDownMenu_Left = R.style.Animations_PopDownMenu_Left;
	public static final int Animations_PopDownMenu_Center = R.style.Animations_PopDownMenu_Center;
	public static final int Animations_PopDownMenu_Right = R.style.Animations_PopDownMenu_Right;
	public static final int Animations_PopUpMenu_Left = R.style.Animations_PopUpMenu_Left;
	public static final int Animations_PopUpMenu_Center = R.style.Animations_PopUpMenu_Center;
	public static final int Animations_PopUpMenu_Right = R.style.Animations_PopUpMenu_Right;
	public static final int Animations_PopLeftMenu_Center = R.style.Animations_PopLeftMenu_Center;
	public static final int Animations_PopRightMenu_Center = R.style.Animations_PopRightMenu_Center;
	public static final int spinnerDropDownAnim = R.style.spinnerDropDownAnim;
	public static final int FundatRemarkVal = R.style.FundatRemarkVal;
}
