/*
 * Wraps a WebView inflated from a layout together with the top view above it. The constructor
 * enables zoom controls, JavaScript and DOM storage, and sets a LeftFragment as the WebViewClient.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.config.AppConfig;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;

/**
 * View that displays a web page (containing WebView)
 * */
public final class WebPageView extends RelativeLayout
{
	public final AppConfig store = AppConfig.getInstance();
	public ViewGroup topView;
	public WebView webView;
	
	public WebPageView(final Context context)
	{
		super(context, null);
		
		//Inflate layout
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.page_web_view, this, true);

		this.topView = (ViewGroup)this.findViewById(ViewIds.viewTop);
		this.webView = (WebView)this.findViewById(ViewIds.webView);
		
		final WebSettings settings = this.webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		
		this.webView.setWebViewClient(new LeftFragment(this));
	}
	
	public final void loadPage(String urlString)
	{
		if(this.webView != null)
		{
			// The view is hidden before loading. If the URL is not valid, nothing is loaded and
			// the view stays hidden.
			this.webView.setVisibility(View.INVISIBLE);
			
			if(URLUtil.isValidUrl(urlString))
			{
				this.webView.loadUrl(urlString);
			}
		}
	}
}
