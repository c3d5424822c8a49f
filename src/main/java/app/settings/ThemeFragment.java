package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.NotationView;

import app.dock.BaseFragment3;
import app.format.UiUtils;
import watchlist.ClickHandler;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.model.ThemeConfig;

//============================================================================
// [Info]
//   Display theme setting panel and setting theme color.. 
//============================================================================
public class ThemeFragment extends BaseFragment3 {
	 
	//-- Local variables
	public TextView blackThemeText   = null;
	/**
	 * The black and white entries come in pairs: text, indicator and separator for each theme.
	 */
	public TextView whiteThemeText   = null;
	public NotationView blackIndicator  = null;
	public NotationView whiteIndicator  = null;
	public View blackSeparator          = null;
	public View whiteSeparator          = null;
	
	/**
	 * One listener instance is shared by both theme rows.
	 */
	public final ClickHandler themeClickListener = new ClickHandler(this, 5);
	
	
    public ThemeFragment() { 
    } 
    
    /***
	 * OnAttach: 
	 * @param activity
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		boolean isActivity = activity instanceof Activity;
	}

	/***
	 * Create: 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/***
     * Called to create the view associated with the fragment 
     * @param inflater
     * @param container
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater  inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.setting_theme_view_ctrl, container, false);
        
        this.blackThemeText = (TextView)view.findViewById(ViewIds.textView_ThemeBlack);
        // There is no null check, so the layout must contain both theme text ids or this line
        // throws.
        this.blackThemeText.setOnClickListener(themeClickListener);
        this.blackIndicator = (NotationView)view.findViewById(ViewIds.notation_ThemeBlackIndicator);
        this.blackSeparator = view.findViewById(ViewIds.view_ThemeBlackSeperator);
        
        this.whiteThemeText = (TextView)view.findViewById(ViewIds.textView_ThemeWhite);
        this.whiteThemeText.setOnClickListener(themeClickListener);
        this.whiteIndicator = (NotationView)view.findViewById(ViewIds.notation_ThemeWhiteIndicator);
        this.whiteSeparator = view.findViewById(ViewIds.view_ThemeWhiteSeperator);
        
        return view; 
    }
	
    /***
     * On Start: post the current theme state to the UI.
     */
    @Override
    public void onStart() { 
        super.onStart();

        //-- Update the status of theme-setting
        ThemeConfig us   = (ThemeConfig)appConfig.theme;
        // The current theme is posted on every start, so the indicators follow a theme chosen
        // while this page was stopped.
        UiUtils.post( new androidx.biometric.j_2(this, us, 10), activity);
    }
    
    /***
     * Resume: 
     */
    @Override
    public void onResume() { 
        super.onResume();
    }
    
    /***
     * Pause: 
     */
    @Override
    public void onPause() { 
        super.onPause();
    }
    
    /***
     * Stop: 
     */
    @Override
    public void onStop() { 
        super.onStop();
    }
    
    /***
     * Destroy View: 
     */
    @Override
    public void onDestroyView() { 
        super.onDestroyView();
    }
    
    /**
     * On Destroy: 
     */
    @Override
    public void onDestroy() { 
        super.onDestroy();
    }
    
    /**
     * On Detach: 
     */
    @Override
    public void onDetach() { 
        super.onDetach();
    }
    
	/** 
	 * Refresh all components with theme.
	 * @param us
	 */
	@Override
	public void applyTheme(ThemeConfig us){
	    //-- Refresh title-text color for this page.
	    int nFontColor = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT);
	    this.setTextColor(blackThemeText, nFontColor);
	    this.setTextColor(whiteThemeText, nFontColor);
	    
	    int nSeparatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
	    this.applyBackgroundColor(blackSeparator, nSeparatorColor);
	    this.applyBackgroundColor(whiteSeparator, nSeparatorColor);
        
	    //-- set notation's color
		int nColor = UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION);
		// The indicators may be absent from the layout, so each is skipped when null.
		if ( blackIndicator != null ) 
			blackIndicator.setNotationColor( nColor);
		if ( whiteIndicator != null ) 
			whiteIndicator.setNotationColor( nColor);
		// The mark moves to the theme just chosen on this page.
		UiUtils.post( new androidx.biometric.j_2(this, us, 10), activity);
			

    }

	/** 
	 * Refresh all components with text.
	 * @param us
	 */
	@Override
	public void applyLabels(ButtonLabelData us){
    	//-- update title-text' content for this page.
        this.setLabelTextRes(blackThemeText, StringRes.LBL_THEME_BLACK);
        // Both labels are reloaded from string resources on every language change.
        this.setLabelTextRes(whiteThemeText, StringRes.LBL_THEME_WHITE);
	}


}
