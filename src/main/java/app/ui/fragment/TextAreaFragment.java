/*
 * Shows a title and a block of text in a fragment with a back button. onCreateView inflates the
 * layout and stores each view in a generic slot of views: title label in titleView, top image in
 * rightView, title bar in bottomView, back button in topView and content label in leftView.
 * applyTheme and onViewCreated cast those slots back to their types, and onStart copies title and
 * content into the labels. setUrl supplies content from a String, and a label change calls reload.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.format.UiUtils;

import app.dock.BaseFragment;

import app.ui.tasks.DataSource;

import app.labels.ButtonLabelData;

import actions.ClickListener;

import app.model.OrderField;
import app.model.ThemeConfig;

public class TextAreaFragment extends BaseFragment {
	public final static int ZERO_INDEX = 0;

	/**
	 * The slot for each view set in onCreateView must match the casts in applyTheme and
	 * onViewCreated, or those casts throw ClassCastException.
	 */
	public final ViewHolder views = new ViewHolder(0);
	public String title = null;
	public String content = null;

	@Override
	public final void applyTheme(ThemeConfig config) {
		super.applyTheme(config);

		// Each themed view is null-checked, so theming before the views exist, or with a layout
		// lacking one, changes only the views present.
		final ViewGroup root = (ViewGroup) rootHolder.view;
		if (root != null) root.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));

		final RelativeLayout viewTitle = (RelativeLayout) views.bottomView;
		if (viewTitle != null) viewTitle.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));

		final ImageView imgTitleTop = (ImageView) views.rightView;
		if (imgTitleTop != null) imgTitleTop.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));

		final CustImageButton btnBack = (CustImageButton) views.topView;
		if (btnBack != null) btnBack.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));

		final TextView view_lbl_Title = views.titleView;
		if (view_lbl_Title != null) view_lbl_Title.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));

		final TextView lblVal_Content = (TextView) views.leftView;
		if (lblVal_Content != null) lblVal_Content.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		rootHolder.view = (ViewGroup) inflater.inflate(LayoutIds.text_area_view_ctrl, container, false);

		TextView lbl_Title = rootHolder.view.findViewById(ViewIds.lbl_Title);
		views.titleView = lbl_Title;

		ImageView imgTitleTop = rootHolder.view.findViewById(ViewIds.imgTitleTop);
		views.rightView = imgTitleTop;

		RelativeLayout viewTitle = rootHolder.view.findViewById(ViewIds.viewTitle);
		views.bottomView = viewTitle;

		CustImageButton btnBack = rootHolder.view.findViewById(ViewIds.btn_Back);
		views.topView = btnBack;

		TextView lblVal_Content = rootHolder.view.findViewById(ViewIds.lblVal_Content);
		views.leftView = lblVal_Content;

		return rootHolder.view;
	}

	// Lifecycle management methods

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// In this class title and content reach their labels only here.
		setLabelText(views.titleView, title);
		setLabelText((TextView) views.leftView, content);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();

	}

	@Override
	public final void onResume() {
		super.onResume();

	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final CustImageButton btnBack = (CustImageButton) views.topView;
		// The back button's listener is attached once the view exists, built with ZERO_INDEX + 2
		// and this fragment.
		if (btnBack != null) btnBack.setOnClickListener(new ClickListener(ZERO_INDEX + 2, this));

	}

	@Override
	public final void onDataChanged(DataSource dataSource, OrderField changeType) {
		super.onDataChanged(dataSource, changeType);
	}

	@Override
	public final void setUrl(Object obj) {
		// Non-String arguments are ignored and leave content unchanged; a String replaces content,
		// which this class writes to the label only in onStart.
		if (obj instanceof String) {
			String txt = (String) obj;
			if (txt == null) txt = "";
			content = txt;
		}
	}

	@Override
	public final void applyLabels(ButtonLabelData btnData) {
		// The label data is not read; any label change just calls reload.
		reload();
	}

}
