/*
 * Applies three flags to one target chosen by type, each time it runs. For type 0 the target is a
 * NumPadView, and the flags show the decimal, triple-zero and big-zero keys in turn. For type 1
 * the target is a BaseFragment, whose zoom and menu buttons are shown and whose zoom icon is
 * chosen. Any other type treats the target as an OrderTicketFragment and switches between its hint
 * icon and hint view. The target must be of the class its type expects, or the cast fails.
 */
package app.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.dock.BaseFragment;

import app.format.UiUtils;

import app.listeners.ColorIds;

import app.ticket.OrderTicketFragment;

/** Runnable that updates the visibility of buttons on a number pad, a fragment's title bar or an order ticket, chosen by type. */
public final class UiUpdateTask implements Runnable
{
	public final int type;
	public final Object target;
	/**
	 * For type 0 this shows the decimal key, for type 1 it picks the zoom-in icon, and otherwise
	 * it lets hints show on tablets.
	 */
	public final boolean zoomIn;
	public final boolean visible;
	public final boolean menuVisible;
	
	@Override
	public final void run()
	{
		switch(this.type)
		{
			case 0:
				{
					NumPadView view = (NumPadView)this.target;
					
					if(view.keypadButtons != null)
					{
						if(view.keypadButtons.decimalButton != null)
						{
							((Button)view.keypadButtons.decimalButton).setVisibility(this.zoomIn ? View.VISIBLE : View.GONE);
						}
					
						if(view.keypadButtons.tripleZeroButton != null)
						{
							((Button)view.keypadButtons.tripleZeroButton).setVisibility(this.visible ? View.VISIBLE : View.GONE);
						}
						
						if(view.keypadButtons.bigZeroButton != null)
						{
							((Button)view.keypadButtons.bigZeroButton).setVisibility(this.menuVisible ? View.VISIBLE : View.GONE);
						}
					}
				}
				break;
				
			case 1:
				{
					BaseFragment fragment = (BaseFragment)this.target;
					
					final ImageButton zoomButton = (ImageButton)fragment.rootHolder.zoomButton;
					final ImageButton menuButton = (ImageButton)fragment.rootHolder.menuButton;
					
					if(zoomButton != null)
					{
						int colorId = this.zoomIn ? ColorIds.DRAW_BTN_ZOOM_IN : ColorIds.DRAW_BTN_ZOOM_OUT;
						// Hidden buttons use INVISIBLE, so they keep their space in the title bar.
						zoomButton.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
						zoomButton.setImageResource(UiUtils.getDrawableId(colorId));
					}
					
					if(menuButton != null)
					{
						menuButton.setVisibility(this.menuVisible ? View.VISIBLE : View.INVISIBLE);
						menuButton.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_WSMENU));
					}
				}
				break;
			
			default:
				{
					OrderTicketFragment fragment = (OrderTicketFragment)this.target;
					
					final ImageView hintIcon = fragment.views.hintIcon;
					
					if(hintIcon != null)
					{
						// Hint icon and hint view take opposite values of visible, so at most one
						// shows. For example, a phone with visible=true and menuVisible=false
						// shows the icon and hides the view; menuVisible=true hides both, as does
						// a tablet with zoomIn=false.
						hintIcon.setVisibility((!BaseFragment.isTablet || this.zoomIn ) && this.visible && !this.menuVisible ? View.VISIBLE : View.INVISIBLE);
					}
					
					final View hintView = fragment.views.hintView;
					
					if(hintView != null)
					{
						hintView.setVisibility((!BaseFragment.isTablet || this.zoomIn) && !this.visible && !this.menuVisible ? View.VISIBLE : View.INVISIBLE);
					}
				}
				break;
		}
	}
	
	public UiUpdateTask(Object target, boolean zoomIn, boolean visible, boolean menuVisible, int type)
	{
		this.type = type;
		this.target = target;
		this.zoomIn = zoomIn;
		this.visible = visible;
		this.menuVisible = menuVisible;
	}
}
