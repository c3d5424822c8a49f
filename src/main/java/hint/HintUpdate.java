package hint;

import app.format.UiUtils;
import app.symbolsearch.SymbolSearchFragment;

/** UI task of the symbol search screen: the search bar shows the query, or the hint, in the given colour key. */
public final class HintUpdate implements Runnable {
    public final SymbolSearchFragment fragment;
    public final String text;
    public final int colorKey;

    public HintUpdate(SymbolSearchFragment fragment, String text, int colorKey) {
        this.fragment = fragment;
        this.text = text;
        this.colorKey = colorKey;
    }

    @Override
    public final void run() {
        if (fragment.headerViews.keywordLabel != null) {
            fragment.headerViews.keywordLabel.setText(text);
            fragment.headerViews.keywordLabel.setTextColor(UiUtils.getColor(colorKey));
        }
    }
}
