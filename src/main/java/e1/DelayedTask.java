package e1;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import app.melvetec.QuoteDetailFragment;

/** UI task of the quote detail: after its fields are rewritten the sections are laid out again. */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final QuoteDetailFragment target;

    public DelayedTask(int kind, QuoteDetailFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        CompositeCtrl sections = (CompositeCtrl) target.views.compositeCtrl;
        if (sections != null) {
            sections.relayout();
        }
    }
}
