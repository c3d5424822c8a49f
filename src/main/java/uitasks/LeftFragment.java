package uitasks;

import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

/**
 * Posted update of a price change view: type 9 sets the caption of its last price.
 */
public final class LeftFragment implements Runnable {
    public final UCPriceChgViewV2 view;
    public final String text;
    public final int type;

    public LeftFragment(UCPriceChgViewV2 view, String text, int type) {
        this.view = view;
        this.text = text;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 9 && view.views.last != null) {
            view.views.last.setText(text != null ? text : "");
        }
    }
}
