/*
 * Image view that shows the image of one DataContext and reloads it when that context reports a
 * change. setDataContext unregisters from the previous context, registers this view as listener
 * for the updateTypes list, and at once replays each listed type through applyUpdate against the
 * new context or an empty one. onDataChanged accepts only notifications from the bound context.
 * applyUpdate builds a local file path and a URL list from the context before asking the base view
 * to load the image.
 */
package app.ui.tasks;

import android.app.Activity;
import android.content.Context;

import com.taltelin.mobilecore.customctrl.CustImageView;

import android.support.v4.media.e_2;

import app.config.AppConfig;
import app.settings.DeviceSettings;
import app.settings.GlobalSettings;

import app.dataobjs.DataContext;

import app.model.OrderField;

import java.util.ArrayList;
import java.util.Locale;

public final class ImageDataView extends CustImageView implements DataListener {
    public static final GlobalSettings config = GlobalSettings.getInstance();
    /** The update types. */
    public final ArrayList<OrderField> updateTypes = new ArrayList<>();
    public final DeviceSettings settings = DeviceSettings.getInstance();
    public DataContext dataContext = null;

    public ImageDataView(Context context) {
        super(context);
        // Seeds updateTypes with ImageUrl so the list is ready before any setDataContext call.
        resetUpdateTypes();
    }

    private String getImageLocalPath() {
        return getImageLocalPath(dataContext);
    }

    private String getImageLocalPath(DataContext dataContext) {
        // dataPath is joined to Config with no separator. For example, dataPath "/data/", folder
        // "f" and image id 12 give "/data/Config/f/12".
        return String.format(Locale.US, "%s%s/%s/%s",
                settings.dataPath, "Config",
                config.configFolder,
                dataContext.imageId);
    }

    private ArrayList getImageUrls() {
        return getImageUrls(dataContext);
    }

    private ArrayList getImageUrls(DataContext dataContext) {
        final ArrayList imageUrls = new ArrayList();
        final String url = dataContext.imageUrl;
        // The list holds at most one URL, added unless e_2.n(url) is true.
        if (!e_2.n(url)) {
            imageUrls.add(url);
        }
        return imageUrls;
    }

    @Override
    public final void onDataChanged(final DataSource dataSource, final OrderField updateType) {
        if (!(dataSource instanceof DataContext)) {
            return;
        }
        final DataContext dataContext = (DataContext) dataSource;
        // Identity comparison: events from any other DataContext, including one bound earlier, are
        // ignored.
        if (dataContext != this.dataContext) {
            return;
        }
        applyUpdate(updateType, dataContext);
    }

    public final void applyUpdate(OrderField updateType, DataContext dataContext) {
        // None never triggers work, and a null context is skipped below.
        if (updateType.equals(OrderField.None)) {
            return;
        }
        if (dataContext != null) {
            // Only the field with ordinal 813 reloads the image.
            if (updateType.ordinal() == 813) {
                final Activity activity = AppConfig.currentActivity;
                final int resId = dataContext.imageId;
                final String imageLocalPath = getImageLocalPath(dataContext);
                final ArrayList imageUrls = getImageUrls(dataContext);
                hostActivity = activity;
                // A zero image id keeps the previously set resource id instead of clearing it.
                imageResId = (resId != 0 ? resId : imageResId);
                setImageSource(imageLocalPath, imageUrls);
                loadImage(true, true);
            }
        }
    }

    public void setDataContext(DataContext dataContext) {
        DataSource dc = this.dataContext;
        if (dc != null) {
            // Unregister from previous data source.
            dc.removeListener(this);
            // Cleared here so that passing null leaves the view unbound.
            this.dataContext = null;
        }
        if (dataContext != null) {
            // Register to the new data source.
            this.dataContext = dataContext;
            // Reset before registering, so the listener is registered with the fresh single-entry
            // list.
            resetUpdateTypes();
            this.dataContext.addListener(this, updateTypes);
        }
        DataContext current = this.dataContext;
        if (current == null) {
            // Use empty data context.
            current = new DataContext(null);
        }

        // Update initial values.
        synchronized (updateTypes) {
            for (OrderField updateType : updateTypes) {
                applyUpdate(updateType, current);
            }
        }
    }

    /**
     * Resets the update types list.
     */
    public final void resetUpdateTypes() {
        synchronized (updateTypes) {
            if (updateTypes.size() > 0) {
                updateTypes.clear();
            }
            updateTypes.add(OrderField.ImageUrl);
        }
    }
}
