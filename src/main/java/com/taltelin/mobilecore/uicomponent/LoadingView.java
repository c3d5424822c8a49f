/*
 * Composite view that inflates the loading layout into itself, keeps its label TextView and sends
 * touches on the view to a TouchDetector; setLabel changes the label text.
 */
package com.taltelin.mobilecore.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.handlers.TouchDetector;

public class LoadingView extends RelativeLayout {
    public TextView labelView;

    public final TouchDetector touchListener = new TouchDetector(3, this);

    public LoadingView(Context context) {
        super(context);

        this.init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context);
    }

    /**
     * Shared by both constructors. Inflating with attachToRoot true adds the layout's views as
     * children of this view, which is what lets findViewById reach them.
     */
    public final void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.loading_view, this, true);

        this.labelView = (TextView) this.findViewById(ViewIds.lbl_progress);

        ProgressBar progressBarCtrl = (ProgressBar) this.findViewById(ViewIds.progressBar);

        this.setOnTouchListener(touchListener);
    }


    /**
     * Null text or a missing label view leaves the current text as it is.
     */
    public void setLabel(String text) {
        if (this.labelView != null && text != null)
            this.labelView.setText(text);
    }
}
