/*
 * Shows caller-supplied content, either a View or a fragment, in a floating dialog window placed
 * beside an anchor view, with a PopoverArrow pointing at the anchor. A show method records the
 * content, anchor, requested size and preferred side. h1 receives the Activity, measures the
 * screen and sizes the arrow, and allocates the position arrays. j1 then inflates the layout and
 * inserts the content into it. updatePosition, called from p1, reads all of that state to pick a
 * side with room, lay out the arrow, size and place the dialog window, and choose a window
 * animation; onDismiss empties the container again and notifies dismissListener.
 */
package app.ui.popover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.a_2;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.c1_2;
import androidx.fragment.app.q_2;

import com.taltelin.mobilecore.customctrl.Popover.PopoverArrow;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.format.UiUtils;
import app.listeners.AnimationIds;
import app.listeners.ColorIds;
import app.listeners.Colors;
import app.listeners.DrawableIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.dock.BaseFragment;

public class PopoverFragment extends q_2 
{
	public View rootView = null;
	public boolean animate;
	public ViewGroup popoverContainer=null;
	public PopoverArrow arrowView=null;
    public View anchorView = null;
    /**
     * Set to TYPE_CONTROL by showAtView or TYPE_VIEW by showAtAnchor, but only when their content
     * argument is non-null; otherwise it keeps its previous value.
     */
    public int contentMode = TYPE_NONE;
    public Alignment preferredDirection;
    public Activity activity = null;
    /**
     * Top-left window position for each candidate side, in screen pixels; allocated in h1 and
     * filled by updatePosition, so h1 must run before updatePosition.
     */
    public int[] bottomAnchorPos = null;
    public int[] topAnchorPos = null;
    public int[] rightAnchorPos = null;
    public int[] leftAnchorPos = null;
    /**
     * Display width and height in pixels from the default display's metrics; screenCenter holds
     * half of each.
     */
    public int[] screenSize = null;
    public int[] screenCenter = null;
    /**
     * Content width and height in pixels. Positive dp values get 8 dp added before conversion,
     * while zero or negative values such as MATCH_PARENT and WRAP_CONTENT are kept unchanged as
     * layout flags.
     */
    public int[] contentSize = null;
    public WindowManager windowManager = null;
    /**
     * Screen height minus the visible frame's height, recomputed at the start of each
     * updatePosition and used as the top limit for vertical placement.
     */
    public int statusBarHeight = 0;
    public PopoverDismissListener dismissListener = null;
    /** Places the window again when the content's size changes; one for the content shown. */
    public PopoverLayoutListener layoutListener = null;
     
    /**
     * Values stored in contentMode; j1 only inserts content for TYPE_VIEW and TYPE_CONTROL.
     */
    private static final int TYPE_NONE = 3;
    private static final int TYPE_VIEW = 1;
    private static final int TYPE_CONTROL = 2;
    
    /**
     * Order of sides tried when preferredDirection is Any, and the order of the remaining sides
     * after a preferred one.
     */
    public final Alignment[] directions = new Alignment[] {Alignment.Up, Alignment.Down, Alignment.Left, Alignment.Right} ;
  
    /**
     * arrowOffset is 16 dp. arrowWidth equals it and is the arrow's short side; arrowHeight is
     * twice it and is the long side.
     */
    public int arrowOffset, arrowWidth, arrowHeight;
    public View contentView;
    public b0_2 contentFragment;
	/**
	 * arrowPos is the distance from the chosen window position to the anchor's center, measured
	 * along the edge that carries the arrow.
	 */
	public int arrowPos;
	public int[] arrowPosArray;
	public Alignment arrowDirection;
	public int halfArrowSize;
	/**
	 * Quarter and three-quarter marks of the screen height and width; updatePosition compares
	 * against them to choose the window animation.
	 */
	public int topThreshold;
	public int bottomThreshold;
	public int leftThreshold;
	public int rightThreshold;
	public boolean roundedBackground = false;
	public Alignment fallbackDirection;
	/**
	 * smallPadding is 4 dp, edgeMargin is twice that, and largePadding is smallPadding plus one
	 * pixel.
	 */
	public int smallPadding;
	public int edgeMargin;
	public int largePadding;
	
	/**
	 * Both colors read the same color id, so the arrow's fill and stroke match the container
	 * background.
	 */
	public final int backgroundColor = UiUtils.getColor(ColorIds.BDCOLOR_POPOVER);
	public final int strokeColor = UiUtils.getColor(ColorIds.BDCOLOR_POPOVER);
	public boolean transparentBackground = false;

	/**
	 * Receive the raw width and height passed to a show method, before any dp conversion.
	 */
	public int anchorX = Integer.MIN_VALUE;
	public int anchorY = Integer.MIN_VALUE;
	public int savedX = Integer.MIN_VALUE;
	public int savedY = Integer.MIN_VALUE ;

	@Override
	public final Dialog G1(Bundle savedInstanceState)
	{
	    // Builds the PopoverDialog around this fragment and the activity stored by h1. The title
	    // feature is requested here because Android accepts requestWindowFeature only before the
	    // dialog's content is set.
	    Dialog dialog = new PopoverDialog(this, activity, b0);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    return dialog;
	}

	public PopoverFragment() {
     }    
	
    /**
     * Only records state; nothing is laid out until j1 and updatePosition run. For example, a
     * width of 100 dp becomes dpToPx(108) in contentSize, while -1 stays -1.
     */
    public final void showAtView(View view, View anchorView, int width, int height, Alignment direction, boolean transparentBackground)
    {
    	contentFragment = null;
    	contentView = null;
    	
    	if(view != null) 
    	{   
    		contentMode = TYPE_CONTROL;
    		contentView = view;
    	}
    	this.transparentBackground = transparentBackground;
    	this.anchorView = anchorView;
    	anchorX = width;
    	anchorY = height;
    	contentSize = new int[2];
    	contentSize[0] = (width>0)? UiUtils.dpToPx( width+8):width;
    	contentSize[1] = (height>0)? UiUtils.dpToPx( height+8):height;
    	animate = true;
        this.preferredDirection = direction;
    }
	
   
    
    /**
     * Same recording as showAtView, but for fragment content; a null fragment leaves contentMode
     * as it was and both content fields null.
     */
    public final void showAtAnchor(int width, int height, View anchorView, BaseFragment fragment, Alignment direction, boolean transparentBackground) 
    {
    	contentFragment = null;
    	contentView = null;
    	
    	if(fragment != null)
    	{
    		contentMode = TYPE_VIEW;
    		contentFragment = fragment;
    	}
    	this.transparentBackground = transparentBackground;
    	
    	this.anchorView = anchorView;
    	anchorX = width;
    	anchorY = height;
    	contentSize = new int[2];
    	contentSize[0] = (width>0)? UiUtils.dpToPx( width+8):width;
    	contentSize[1] = (height>0)? UiUtils.dpToPx( height+8):height;
    	animate = true;
    	this.preferredDirection = direction;        
    }
    

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container)
    {        	
    	// arrowOffset comes from h1, so the arrow is sized correctly only if h1 ran before this
    	// method.
    	rootView = inflater.inflate(LayoutIds.popover_view_ctrl, container, false);
    	
    	popoverContainer = (ViewGroup) rootView.findViewById(ViewIds.content);
    	arrowView = (PopoverArrow) rootView.findViewById(ViewIds.arrow);
    	arrowView.setArrowSize(arrowOffset);
      
    	// Fragment content is added through an a_2 only when looking it up by contentFragment.x
    	// does not return that same instance, so the fragment is not placed in the container a
    	// second time.
    	if(contentMode == TYPE_VIEW && contentFragment != null && !contentFragment.d1())
    	{
    		c1_2 fragmentManager = U0();
    		b0_2 f = fragmentManager.C(contentFragment.x);
    		if(f == null || !f.equals(contentFragment)){
    			a_2 ft = new a_2(fragmentManager);
    			ft.c();
    			ft.k(ViewIds.content, contentFragment);
    			ft.e(false);	
    		}
    	}else if(contentMode == TYPE_CONTROL){
    		View view = contentView;
    		// The container is emptied first so that the given view is its only child.
    		popoverContainer.removeAllViewsInLayout();
    		popoverContainer.addView(view);
    	}  
    	return rootView;
    }
    
    @Override
    public final void h1(Context activity)
    {
		// Setup runs only when the Context is an Activity. The activity's display metrics and
		// locale are overwritten with the values from AppConfig before any sizes are measured.
		super.h1(activity);		
		if (activity instanceof Activity)
		{
			this.activity = (Activity) activity;
			this.activity.getResources().getDisplayMetrics().setTo(AppConfig.getInstance().displayMetrics);
			AppConfig appConfig = AppConfig.getInstance();
			activity.getResources().getConfiguration().setLocale(appConfig.locale);
			bottomAnchorPos = new int[2];
			topAnchorPos = new int[2];
			rightAnchorPos = new int[2];
			leftAnchorPos = new int[2];
			screenSize = new int[2];
			screenCenter = new int[2];
			arrowPosArray = new int[2];
			windowManager = (WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			smallPadding = UiUtils.dpToPx(4);
			int mediumPadding =  UiUtils.dpToPx(5);
			edgeMargin =  2 * smallPadding;
			largePadding = smallPadding + 1;
			windowManager.getDefaultDisplay().getMetrics(metrics);
			Rect rect = new Rect();
			Window window= this.activity.getWindow();
			View root = window.getDecorView();
			root.getWindowVisibleDisplayFrame(rect);
			screenSize[0] = metrics.widthPixels;
			screenSize[1] = metrics.heightPixels;
			screenCenter[0] = screenSize[0]/2;
			screenCenter[1] = screenSize[1]/2;
			// For a 1920-pixel-high screen, topThreshold is 480 and bottomThreshold is 1440.
			topThreshold = screenSize[1]/4;
			bottomThreshold = 3 * screenSize[1]/4;
			leftThreshold = screenSize[0]/4;
			rightThreshold = 3 * screenSize[0]/4;

			// At a density factor of 2, arrowOffset is 32, halfArrowSize 16, arrowWidth 32 and
			// arrowHeight 64.
			arrowOffset =  UiUtils.dpToPx(16);
			halfArrowSize = arrowOffset >> 1;
			arrowWidth = arrowOffset;
			arrowHeight = arrowOffset + arrowOffset;					
		} 
    }
    
    @Override
    public final void i1(Bundle savedInstanceState)
    {
        super.i1(savedInstanceState);
    }

    @Override
    public final void k1()
    {
    	E = true;
    }
    
    @Override
    public final void l1()
    {
         super.l1();
    }
    
    @Override
    public final void m1()
    {
    	super.m1();
    }
   
    @Override
    public final void p1() 
    {
    	E = true;
       
    	// The whole placement is redone each time p1 runs.
    	updatePosition();
    }
    
    @Override
    public final void o1() 
    {
    	E = true;        
    }

    @Override
    public final void r1()
    {
        super.r1();
    }

    @Override
    public final void s1()
    {
        super.s1();
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState)
    {
       
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog)
    {
    	// The container is emptied so contentView can be attached to another container later,
    	// because an Android view may have only one parent at a time.
    	H1(true);
    	super.onDismiss(dialog);
    	popoverContainer.removeAllViewsInLayout();
		if (dismissListener != null)
			dismissListener.onPopoverDismissed(this);
    } 
    
	/** Positions the popover window and its arrow next to the anchor view. */
    public final void updatePosition() 
    {
    	Rect popoverRect = null;
    	Rect rect = new Rect();
		Window window= this.activity.getWindow();
		View root = window.getDecorView();
		root.getWindowVisibleDisplayFrame(rect);
		statusBarHeight = screenSize[1] -rect.height();    	

    	// Anchor bounds in screen coordinates. Without an anchor, popoverRect stays null, no side
    	// can fit and the fallback path below is taken.
    	if(anchorView!= null){
    		popoverRect = new Rect();
    		int[] screenPosition = new int[2];
    		anchorView.getLocationOnScreen(screenPosition);
    		popoverRect.left = screenPosition[0];
    		popoverRect.top = screenPosition[1];
    		popoverRect.right = popoverRect.left + anchorView.getWidth();
    		popoverRect.bottom = screenPosition[1] + anchorView.getHeight();
    	} 
    	
    	int[] contentSize = this.contentSize;
    	
      	// compute the popover positions around the anchoring view
    	if(popoverRect != null)
    	{ 
     		int[] pos = new int[2];
    		// Centers the content horizontally on the anchor and then clamps it to the screen.
    		// Example: screen 1080, anchor center 1000, content 400 gives xLeft 800 and xRight
    		// 1200; the overflow of 120 shifts pos[0] to 680.
    		int xRight = popoverRect.centerX() + contentSize[0]/2;
    		int xLeft = popoverRect.centerX() - contentSize[0]/2;
			if (xLeft < 0)//overflow left
				pos[0] = 0;
			else {
				pos[0] = xLeft;
				if (xRight > screenSize[0]) { //overflow right
					pos[0] = xLeft - (xRight - screenSize[0]);
					if(pos[0] < 0) 
						pos[0] = 0; 
				}
		        pos[0] = Math.min(pos[0], xLeft);
			}
			topAnchorPos[0] = pos[0];
			// The position above the anchor leaves a gap of arrowOffset for the arrow; the
			// position below starts at the anchor's bottom edge.
			topAnchorPos[1] = popoverRect.top - contentSize[1] - arrowOffset;
			bottomAnchorPos[0] = pos[0];
			bottomAnchorPos[1] = popoverRect.bottom;
			
			
			// The same centering and clamping applied vertically, using statusBarHeight instead of
			// zero as the top limit.
			int yBottom = popoverRect.centerY() + contentSize[1]/2;
			int yTop = popoverRect.centerY() - contentSize[1]/2;
			if (yTop < statusBarHeight)//overflow top
				pos[1] = statusBarHeight;
			else {
				pos[1] = yTop;
				if (yBottom > screenSize[1]) { //overflow bottom
					pos[1] = yTop - (yBottom - screenSize[1]);
					if(pos[1] < statusBarHeight) 
						pos[1] = statusBarHeight; 
				}
		        pos[1] = Math.min(pos[1], yTop);
			}
			// The position left of the anchor leaves an arrowOffset gap; the position right of it
			// starts at the anchor's right edge.
			leftAnchorPos[0] = popoverRect.left - contentSize[0] - arrowOffset;
			leftAnchorPos[1] = pos[1];
			rightAnchorPos[0] = popoverRect.right;
			rightAnchorPos[1] = pos[1];
    	}   
    	
		// With preferred side Left the order is Left, Up, Down, Right. With Any the order is Up,
		// Down, Left, Right, and preferredDirection is overwritten with Up, which later calls then
		// keep.
		List<Alignment> orderedDirections = new ArrayList<Alignment>();
		if(preferredDirection != Alignment.Any)
		{
			orderedDirections.add(preferredDirection);
			for(int i=0; i< directions.length; i++)
			{
				if(directions[i] != preferredDirection)
					orderedDirections.add(directions[i]);
			}
		}else{
			for(int i=0; i< directions.length; i++)
			{
				orderedDirections.add(directions[i]);
			}
			preferredDirection = orderedDirections.get(0);		
		}	
		int fallbackPos = 0;		
		boolean hasArrow = false;
		int[] fallbackPosArray = null;
		// The first side whose free space exceeds arrowWidth plus the content extent wins. Up
		// means the window sits below the anchor with the arrow pointing up. Example: screen 1920,
		// anchor bottom 1500, content height 400, arrowWidth 32 gives 432 < 420, which is false,
		// so the next side is tried. Each pass overwrites arrowDirection, arrowPos and
		// arrowPosArray.
		for(int i = 0; i < orderedDirections.size(); i++)
		{
			Alignment direction = orderedDirections.get(i);
			boolean canFit = false;
			if(popoverRect != null)
			{
				switch(direction){
				case Up:					
					int bottomSpace = screenSize[1] - popoverRect.bottom ;
					arrowDirection = Alignment.Up;
					arrowPosArray = bottomAnchorPos;
					arrowPos = popoverRect.centerX() - arrowPosArray[0];					
					canFit = ((arrowWidth + contentSize[1])  <  bottomSpace);					
					break;					
				case Down:					
					int topSpace = popoverRect.top;
					arrowDirection = Alignment.Down;
					arrowPosArray = topAnchorPos;
					arrowPos = popoverRect.centerX() - arrowPosArray[0];
					canFit = (arrowWidth + contentSize[1] < topSpace);
					break;					
				case Left:					
					int rightSpace = screenSize[0] - popoverRect.right;
					arrowDirection = Alignment.Left;
					arrowPosArray = rightAnchorPos;
					arrowPos = (popoverRect.centerY()- arrowPosArray[1]);
					canFit = (arrowWidth + contentSize[0] < rightSpace);
					break;					
				case Right:					
					int leftSpace =	popoverRect.left;
					arrowDirection = Alignment.Right;
					arrowPosArray = leftAnchorPos;
					arrowPos = (popoverRect.centerY()- arrowPosArray[1]);
					canFit = (arrowWidth + contentSize[0] < leftSpace);
					break;					
				case None:
					arrowDirection = Alignment.None;
					canFit = true;
					break;
				case Center:
					arrowDirection = Alignment.Center;
					canFit = true;
					break;				
				default:	
					break;
				}
			}
			if(canFit)
			{
				hasArrow = true;
				break;
			}else if(i == 0 && popoverRect != null){
				fallbackPosArray = arrowPosArray;
				fallbackPos = arrowPos;
			}
		}
		// When nothing fits, the arrow is hidden and the window uses the first side's position, or
		// null when there is no anchor.
		if(!hasArrow){
			arrowDirection = preferredDirection;
			this.arrowPosArray = fallbackPosArray;
			this.arrowPos = fallbackPos;
			arrowView.setVisibility(View.GONE);	
		}else if(preferredDirection == Alignment.None || preferredDirection == Alignment.Center){
			arrowView.setVisibility(View.GONE);
		}else{
			arrowView.setVisibility(View.VISIBLE);		
		}

					
		// arrowLinePos lines the arrow's middle up with the anchor center, because arrowOffset is
		// half of arrowHeight. Example: arrowPos 200 and arrowOffset 32 give 168; with content
		// 400, width 64 and edgeMargin 16 the limit is 320, so 168 stays.
		if(anchorView != null){
			ViewGroup.MarginLayoutParams popoverParams = (ViewGroup.MarginLayoutParams)popoverContainer.getLayoutParams();
			ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams)arrowView.getLayoutParams();
			int arrowLinePos = 0;				
			arrowView.setArrowDirection(arrowDirection);
			
			switch(arrowDirection){
			case Up:    									
				arrowParams.height = arrowWidth;
				int width = arrowParams.width = arrowHeight;
				arrowLinePos = arrowPos - arrowOffset;
				int maximumMargin = contentSize[0] - width - edgeMargin;		
				if(arrowLinePos > maximumMargin)
					arrowLinePos = maximumMargin;
				else if(arrowLinePos < 0)
					arrowLinePos = edgeMargin;				
					arrowParams.topMargin = 0;
					arrowParams.leftMargin = arrowLinePos ;	
					arrowView.setLayoutParams(arrowParams);    
				// For Up, the arrow sits at the top and the container is pushed down by
				// arrowOffset to make room for it.
				popoverParams.topMargin = arrowOffset;
				popoverContainer.setLayoutParams(popoverParams);
				break;
			case Down:
		    	arrowParams.height = arrowWidth;
				width = arrowParams.width = arrowHeight;
				arrowLinePos = arrowPos - arrowOffset;
				maximumMargin = contentSize[0] - width - edgeMargin;		
				if(arrowLinePos > maximumMargin)
					arrowLinePos = maximumMargin;
				else if(arrowLinePos < 0)
					arrowLinePos = edgeMargin;				
					arrowParams.leftMargin = arrowLinePos ;
					// For Down, the arrow goes right below the content, and its top margin falls
					// to zero when the height is a layout flag.
					arrowParams.topMargin = contentSize[1] <= 0 ? 0: contentSize[1];
					arrowView.setLayoutParams(arrowParams);
				break;
			case Left:
		    	arrowParams.height = arrowHeight;
				width = arrowParams.width = arrowWidth;
				arrowLinePos = arrowPos - arrowOffset;
				maximumMargin = contentSize[1] - arrowHeight - edgeMargin;
				if(arrowLinePos > maximumMargin)
					arrowLinePos = maximumMargin;
				else if(arrowLinePos < 0)
					arrowLinePos = edgeMargin;				
					arrowParams.topMargin = arrowLinePos;	
					arrowParams.leftMargin = 0;
					arrowView.setLayoutParams(arrowParams);
					// For Left, the container is shifted right by arrowOffset so the arrow fits at
					// its left edge.
					popoverParams.leftMargin = arrowOffset;
					popoverContainer.setLayoutParams(popoverParams);
				break;
			case Right:
		    	arrowParams.height = arrowHeight;
				width = arrowParams.width = arrowWidth;
				arrowLinePos = arrowPos - arrowOffset;
				maximumMargin = contentSize[1] - arrowHeight - edgeMargin;
				if(arrowLinePos > maximumMargin)
					arrowLinePos = maximumMargin;
				else if(arrowLinePos < 0)
					arrowLinePos = edgeMargin;				
					arrowParams.topMargin = arrowLinePos;	
					// For Right, the arrow is placed after the content's width.
					arrowParams.leftMargin = contentSize[0] <= 0 ? 0: contentSize[0];
					arrowView.setLayoutParams(arrowParams);
				break;
			default:
				break;
			}
		}
       
		if(transparentBackground)
			popoverContainer.setBackgroundResource(UiUtils.getDrawableId(ColorIds.TRANSPARANT));
		else if(!roundedBackground)
			popoverContainer.setBackgroundColor(backgroundColor);
		else
			popoverContainer.setBackgroundResource(DrawableIds.bg_popover_round_gray);
       
	        // An explicit container size is set only when neither dimension is WRAP_CONTENT; any
	        // non-positive dimension becomes MATCH_PARENT.
	        if(contentSize[0] != ViewGroup.LayoutParams.WRAP_CONTENT && contentSize[1] != ViewGroup.LayoutParams.WRAP_CONTENT)
	        {
	        	ViewGroup.MarginLayoutParams popoverContainer = (ViewGroup.MarginLayoutParams)this.popoverContainer.getLayoutParams();
	            popoverContainer.width = contentSize[0] > 0? contentSize[0]:ViewGroup.MarginLayoutParams.MATCH_PARENT;
	            popoverContainer.height = contentSize[1] > 0? contentSize[1]:ViewGroup.MarginLayoutParams.MATCH_PARENT;  
	            this.popoverContainer.setLayoutParams(popoverContainer);
	        }  
			arrowView.setStrokeWidth(0);
			arrowView.setStrokColor(strokeColor);
	    	arrowView.setFillColor(strokeColor);
			arrowView.bringToFront();
	 
	 		popoverContainer.setPadding(largePadding, largePadding, largePadding, largePadding);
	 		
	 		Dialog dialog = h0;
	 		Window dialogWindow = dialog == null? null: dialog.getWindow(); 
	 		if (dialogWindow != null)
	 		{
	 		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

	 		// The window grows by the arrow and padding along the arrow's axis. Example: content
	 		// height 400, arrowWidth 32 and smallPadding 8 give a height of 440 for Up or Down.
	 		int width = contentSize[0];
     		int height = contentSize[1];   
     		int y = 0;
			
			switch(arrowDirection )
			{			
				case Down: 
				case Up:
					height += arrowWidth + smallPadding;					
					break;				
				case Left:
				case Right:
					width += arrowWidth + smallPadding;
					break;
				case None:
					width += smallPadding;
					break;
				default:
					break;
			}
			
            // Copying keeps the dialog's other window attributes; only gravity, position and size
            // change below.
            lp.copyFrom(dialogWindow.getAttributes());
	 		// without an arrow the popover is centered vertically at the top
	 		if((arrowDirection == Alignment.None || arrowDirection == Alignment.Center) )
	 		{
	           	lp.gravity = Gravity.TOP;
	           	// Example: screenHeight 1920, height 440, statusBarHeight 60 and 50 dp of 100
	           	// pixels give y = (1920 - 600) / 2 = 660.
	           	y = (AppConfig.getInstance().screenHeight -(height + statusBarHeight + UiUtils.dpToPx(50)))/2;
	 		}else{
	 			lp.gravity = Gravity.TOP | Gravity.LEFT;
	 			// The chosen side's screen position becomes the window offset; y is reduced by
	 			// statusBarHeight to match the top-gravity origin.
	 			lp.x = arrowPosArray == null?0:arrowPosArray[0];
	 			y = arrowPosArray == null?0:(arrowPosArray[1] - statusBarHeight);
	 		}
	 		// keep the popover below the top of the screen
           	lp.y = y < 0? 0:y;
           	
           	// With no anchor and a direction other than Center or Up, the window is centered with
           	// zero offsets.
           	if(anchorView == null && (arrowDirection != Alignment.Center && arrowDirection != Alignment.Up)){	           		
           		lp.gravity = Gravity.CENTER;
           		lp.x = 0;
           		lp.y = 0;
           	}           	
            // MATCH_PARENT and WRAP_CONTENT are passed to the window unchanged instead of the
            // padded sums.
            width =  contentSize[0] == ViewGroup.LayoutParams.MATCH_PARENT? ViewGroup.LayoutParams.MATCH_PARENT: (contentSize[0]== ViewGroup.LayoutParams.WRAP_CONTENT? ViewGroup.LayoutParams.WRAP_CONTENT: width);
            lp.width = width;
            height =  contentSize[1] == ViewGroup.LayoutParams.MATCH_PARENT? ViewGroup.LayoutParams.MATCH_PARENT:(contentSize[1]== ViewGroup.LayoutParams.WRAP_CONTENT? ViewGroup.LayoutParams.WRAP_CONTENT: height);
            lp.height = height;	           

   	        	dialogWindow.setAttributes(lp);
   	        	// Dimming is removed and the window background made transparent, so only the
   	        	// container and arrow are drawn.
   	        	dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
   	        	dialogWindow.setBackgroundDrawableResource(Colors.transparent);

   	        		// The root comes from contentFragment.G when a fragment is set, otherwise from
   	        		// contentView. A new layout listener is registered only when that root differs
   	        		// from the one the current listener holds.
   	        		final View contentRoot = contentFragment !=null?contentFragment.G:contentView;
   	        		
   	        		if(contentRoot != null && (layoutListener == null || layoutListener.view != contentRoot))
   	        		{
                        final ViewTreeObserver viewTreeObserver = contentRoot.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            viewTreeObserver.addOnGlobalLayoutListener (
                                    layoutListener = new PopoverLayoutListener (PopoverFragment.this, contentRoot, 0) 
                            	);                            
                        }
                    }
	 		}
	     
       // Example: on a 1080-wide screen leftThreshold is 270 and rightThreshold 810; an anchor
       // centered at 500 gives centerPos 484, which selects the Center animation. Left and Right
       // compare against the vertical thresholds instead.
       if(animate)
       {
           // pick the window animation from where the anchor lies on the screen
           int popoverId;
			int centerPos = 0;
           switch(arrowDirection)
           {
               case Up:
				   centerPos = popoverRect != null? (popoverRect.centerX() - halfArrowSize):0;
                  
                   if (centerPos <= leftThreshold)
                       popoverId = AnimationIds.Animations_PopDownMenu_Left;
                   else if (centerPos > leftThreshold && centerPos < rightThreshold) {                  
                      	popoverId = AnimationIds.Animations_PopDownMenu_Center;
                   }else
                   	popoverId = AnimationIds.Animations_PopDownMenu_Right;                   	
                   h0.getWindow().setWindowAnimations(popoverId);
                   break;
               case Down:
            	  
            	  centerPos = popoverRect != null? (popoverRect.centerX() - halfArrowSize):0; 
                  if (centerPos <= leftThreshold)
                      popoverId = AnimationIds.Animations_PopUpMenu_Left;
                  else if (centerPos > leftThreshold && centerPos < rightThreshold) {                  
                     	popoverId = AnimationIds.Animations_PopUpMenu_Center;
                  }else
                  	popoverId = AnimationIds.Animations_PopUpMenu_Right;
                  h0.getWindow().setWindowAnimations(popoverId);
                  break;

               case Left:
            	   
            	   centerPos = (popoverRect != null? (popoverRect.centerY() - halfArrowSize):0);                  
                   if (centerPos <= topThreshold)
                   	popoverId = AnimationIds.Animations_PopDownMenu_Left;
                   else if (centerPos > topThreshold && centerPos < bottomThreshold) {
                   	popoverId = AnimationIds.Animations_PopLeftMenu_Center;
                   }else
                   popoverId = AnimationIds.Animations_PopUpMenu_Left;
                   h0.getWindow().setWindowAnimations(popoverId);
                   break;
               case Right:
            	   centerPos = popoverRect != null? (popoverRect.centerY() - halfArrowSize):0;
                 
                   if (centerPos <= topThreshold)
                   	popoverId = AnimationIds.Animations_PopDownMenu_Right;
                   else if (centerPos > topThreshold && centerPos < bottomThreshold) {
                   	popoverId = AnimationIds.Animations_PopRightMenu_Center;
                   }else
                   popoverId = AnimationIds.Animations_PopUpMenu_Right;
                   h0.getWindow().setWindowAnimations(popoverId);
                   break;
               default:
                   break;
           }
	     }
	     else{   
	    	 	// With animate false, the window animation is set to 0.
	    	 	h0.getWindow().setWindowAnimations( 0);
	     }

    }
}
