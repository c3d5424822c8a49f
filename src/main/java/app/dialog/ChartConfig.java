/*
 * Holds the chart indicator settings as one shared instance. create() builds it on first use under
 * the class lock and fills it from the XML file that getPath() locates. load() walks every
 * ChartSetting start tag and only overwrites a field when its attribute parses, so missing or bad
 * attributes keep the defaults, and a later ChartSetting element overrides an earlier one.
 */
package app.dialog;

import android.support.v4.media.e_2;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.config.AppConfig;
import app.format.UiUtils;
import app.session.Account;

import model.IndicatorType;

/**
 * The chart indicator settings shared by the chart screens: the upper and lower indicator and the
 * five SMA periods. create() reads them once from ChartSettingConfig.xml.
 */
public final class ChartConfig {
    public static final String FILE_NAME = "ChartSettingConfig.xml";
    public static ChartConfig instance;

    public final AppConfig broker = AppConfig.getInstance();
    public final Account account = Account.getInstance();
    public IndicatorType upperIndicator = IndicatorType.SMA;
    public IndicatorType lowerIndicator = IndicatorType.Volume;
    public int param1 = 10;
    public int param2 = 20;
    public int param3 = 30;
    public int param4 = 40;
    public int param5 = 50;

    public static synchronized ChartConfig create() {
        if (instance == null) {
            instance = new ChartConfig();
            instance.load();
        }
        return instance;
    }

    public final String getPath() {
        // The account's userDir is used only when deviceType is 3 and e_2.n(userDir) is false;
        // otherwise the defaultDir is used.
        String dir = (broker.deviceType == 3 && !e_2.n(account.userDir)) ? account.userDir : account.defaultDir;
        return UiUtils.getDataDir(dir) + FILE_NAME;
    }

    public final void load() {
        File file;
        try {
            file = new File(getPath());
        } catch (RuntimeException e) {
            return;
        }
        // A missing file, or a path that names a directory, is not an error: the defaults stay.
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only ChartSetting start tags are read; text, end tags and other elements are
                // skipped.
                if (event != XmlPullParser.START_TAG || !"ChartSetting".equals(parser.getName())) {
                    continue;
                }
                upperIndicator = parseType(parser.getAttributeValue(null, "upper"), upperIndicator);
                lowerIndicator = parseType(parser.getAttributeValue(null, "lower"), lowerIndicator);
                param1 = parseInt(parser.getAttributeValue(null, "param1"), param1);
                param2 = parseInt(parser.getAttributeValue(null, "param2"), param2);
                param3 = parseInt(parser.getAttributeValue(null, "param3"), param3);
                param4 = parseInt(parser.getAttributeValue(null, "param4"), param4);
                param5 = parseInt(parser.getAttributeValue(null, "param5"), param5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static IndicatorType parseType(String value, IndicatorType fallback) {
        if (e_2.n(value)) {
            return fallback;
        }
        // valueOf needs the exact constant name: "Volume" gives IndicatorType.Volume, but "volume"
        // throws and the current value is kept.
        try {
            return IndicatorType.valueOf(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static int parseInt(String value, int fallback) {
        if (e_2.n(value)) {
            return fallback;
        }
        // Surrounding spaces are trimmed, so " 25 " gives 25; "2.5" or "25x" throws and the
        // current value is kept.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
