package com.taltelin.mobilecore.customctrl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.UiUpdateTask;

/**
 * Image view that loads its picture from a source: imageUrl is a local file or an address,
 * imageUrls are further addresses tried in order. The file is read first when asked to, the
 * addresses are fetched in the background, and a fetched picture can be stored at the local
 * path. Until a picture is loaded, or when none can be, the placeholder resource shows and
 * overlayView (if the screen set one) is made visible.
 */
public class CustImageView extends ImageView {

    public Activity activity;
    public Activity hostActivity;
    public int placeholderResId = 0;
    public int imageResId = 0;
    public String imageUrl = "";
    public final ArrayList imageUrls = new ArrayList();
    public View overlayView;

    /** Counts loads, so a slow load does not overwrite a newer one. */
    private int loadCount = 0;

    public CustImageView(Context context) {
        super(context);
    }

    public CustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSources(String url, ArrayList urls) {
        imageUrl = url == null ? "" : url;
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
    }

    public void setImageSource(String url, ArrayList urls) {
        setImageSources(url, urls);
    }

    public void loadImage(boolean fromFile, boolean storeFile) {
        refresh(fromFile, storeFile);
    }

    /** Loads again from the current sources; with none the placeholder shows. */
    public void reload() {
        refresh(true, true);
    }

    /**
     * Shows the picture of the current sources: the local file when fromFile is set and it
     * exists, otherwise the first address that answers with a picture, which storeFile keeps at
     * the local path.
     */
    public void refresh(final boolean fromFile, final boolean storeFile) {
        final int load = ++loadCount;
        final String source = imageUrl == null ? "" : imageUrl;
        final boolean isAddress = isAddress(source);
        final ArrayList<String> addresses = new ArrayList<>();
        if (isAddress) {
            addresses.add(source);
        }
        for (Object url : imageUrls) {
            if (url != null && isAddress(url.toString())) {
                addresses.add(url.toString());
            }
        }
        if (fromFile && !isAddress && source.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            if (bitmap != null) {
                show(load, bitmap);
                return;
            }
        }
        if (addresses.isEmpty()) {
            show(load, null);
            return;
        }
        UiUtils.runInBackground(() -> {
            Bitmap bitmap = null;
            for (String address : addresses) {
                byte[] data = fetch(address);
                if (data == null) {
                    continue;
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    if (storeFile && !isAddress && source.length() > 0) {
                        store(source, data);
                    }
                    break;
                }
            }
            show(load, bitmap);
        });
    }

    private static boolean isAddress(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private static byte[] fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void store(String path, byte[] data) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Exception e) {
            file.delete();
        }
    }

    private void show(final int load, final Bitmap bitmap) {
        Runnable task = () -> {
            if (load != loadCount) {
                return;
            }
            if (bitmap != null) {
                setImageBitmap(bitmap);
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
            } else {
                int fallback = imageResId != 0 ? imageResId : placeholderResId;
                if (fallback != 0) {
                    setImageResource(fallback);
                } else {
                    setImageDrawable(null);
                }
                new UiUpdateTask(1, this).run();
            }
        };
        Activity host = hostActivity != null ? hostActivity : activity;
        if (host != null) {
            host.runOnUiThread(task);
        } else {
            post(task);
        }
    }
}
