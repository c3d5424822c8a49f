/*
 * Serialises the upper and lower indicator names and the five chart parameters as attributes of a
 * single XML element, and returns the text, or null on failure.
 */
package z1;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.StringWriter;

import app.dialog.ChartConfig;

/**
 * Builds the text of the chart settings file from the shared ChartConfig. confirmed is set once
 * the text was built.
 */
public final class FilePicker {
    public boolean confirmed;

    public final String pickFile() {
        // Reset first, so a failed build leaves confirmed false even after an earlier success.
        confirmed = false;
        ChartConfig config = ChartConfig.create();
        try {
            StringWriter out = new StringWriter();
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out);
            // Passing TRUE writes standalone="yes" into the XML declaration.
            xml.startDocument("UTF-8", Boolean.TRUE);
            xml.startTag(null, "ChartSetting");
            xml.attribute(null, "upper", config.upperIndicator.name());
            xml.attribute(null, "lower", config.lowerIndicator.name());
            xml.attribute(null, "param1", String.valueOf(config.param1));
            xml.attribute(null, "param2", String.valueOf(config.param2));
            xml.attribute(null, "param3", String.valueOf(config.param3));
            xml.attribute(null, "param4", String.valueOf(config.param4));
            xml.attribute(null, "param5", String.valueOf(config.param5));
            xml.endTag(null, "ChartSetting");
            xml.endDocument();
            // Set only after endDocument, so confirmed is true only when the whole text was
            // written.
            confirmed = true;
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
