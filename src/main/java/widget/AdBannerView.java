package widget;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.dataobjs.DataContext;

/**
 * Place of the home screen's advertisement banner. Ad services are not part of this build: the
 * view keeps the advertisement data it is given but shows nothing and loads no ads.
 */
public final class AdBannerView extends RelativeLayout {
    public Object host;
    public DataContext dataContext;

    public AdBannerView(Activity activity) {
        super(activity);
    }

    public void setDataContext(DataContext dataContext) {
        this.dataContext = dataContext;
    }
}
