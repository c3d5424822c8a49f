/*
 * Shows an update progress label over a layout that also holds a progress bar. Both constructors
 * inflate the same layout through initView, which finds the label and attaches touchListener to
 * the whole view. setLabel and setLabelColor change the label only when it was found and the
 * argument is usable.
 */
package com.taltelin.mobilecore.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.listeners.ViewTouchListener;

/**
 * View showing an update progress label.
 */
public class UCUpdatingView extends RelativeLayout {
  /**
   * One listener instance, created with this view, is reused for every touch.
   */
  public final ViewTouchListener touchListener =
      new ViewTouchListener(1, this);
  public TextView label;

  public UCUpdatingView(Activity activity) {
    super(activity);

    this.initView(activity);
  }

  public UCUpdatingView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.initView(context);
  }

  public final void initView(final Context context) {
    final LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(LayoutIds.uc_updating_view, this, true);

    this.label = (TextView) this.findViewById(ViewIds.lbl_updateProgress);
    ProgressBar progressBar = (ProgressBar) this.findViewById(ViewIds.viewProgressBar);

    this.setOnTouchListener(this.touchListener);
  }

  public void setLabel(int stringId) {
    final TextView label = this.label;
    // A zero resource id is ignored, which keeps the current text.
    if (label != null && stringId != 0) label.setText(stringId);
  }

  public void setLabel(String text) {
    final TextView label = this.label;
    if (label != null && text != null) label.setText(text);
  }

  public void setLabelColor(int value) {
    final TextView label = this.label;
    // Zero is ignored, so fully transparent black cannot be set through this method.
    if (label != null && value != 0) label.setTextColor(value);
  }
}
