package layout;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.text.ParseUtils;
import app.types.ClientTab;
import app.viewctrl.CellLayoutType;
import panes.Pane;
import panes.PaneCell;
import types.FragmentState;

/**
 * Reads and writes a workspace layout file:
 * <pre>
 * &lt;workspace selected="0" primary="0" secondary="1"&gt;
 *     &lt;pane layout="LeftRight"&gt;
 *         &lt;cell tab="Watchlist" state="Half"/&gt;
 *         &lt;cell tab="Quote" state="Half"/&gt;
 *     &lt;/pane&gt;
 * &lt;/workspace&gt;
 * </pre>
 * selected is the index of the cell layout shown (Full 0, LeftRight 1, Three 2, CellAndTable 3,
 * Four 4, Phone 5); primary and secondary are the info bar's items. A file is valid when it has
 * at least one pane and every layout, tab and state names a known one.
 */
public final class LayoutParser {
    public final ArrayList panes = new ArrayList();
    public int selectedIndex = -1;
    public int primaryItem = Integer.MIN_VALUE;
    public int secondaryItem = Integer.MIN_VALUE;
    public boolean valid;

    /** Reads the file; false when it is not well-formed XML of a workspace. */
    public boolean parse(byte[] data) {
        panes.clear();
        valid = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(data), "UTF-8");
            boolean workspace = false;
            boolean known = true;
            Pane pane = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (parser.getDepth() == 1) {
                        if (!"workspace".equals(name)) {
                            return false;
                        }
                        workspace = true;
                        selectedIndex = number(parser, "selected", -1);
                        primaryItem = number(parser, "primary", Integer.MIN_VALUE);
                        secondaryItem = number(parser, "secondary", Integer.MIN_VALUE);
                    } else if ("pane".equals(name)) {
                        pane = new Pane();
                        pane.layout = (CellLayoutType) ParseUtils.parseEnum(CellLayoutType.class, parser.getAttributeValue(null, "layout"), CellLayoutType.None);
                        known &= pane.layout != CellLayoutType.None;
                        panes.add(pane);
                    } else if ("cell".equals(name) && pane != null) {
                        ClientTab tab = (ClientTab) ParseUtils.parseEnum(ClientTab.class, parser.getAttributeValue(null, "tab"), null);
                        FragmentState state = (FragmentState) ParseUtils.parseEnum(FragmentState.class, parser.getAttributeValue(null, "state"), null);
                        known &= tab != null && state != null;
                        pane.cells.add(new PaneCell(tab, state));
                    }
                } else if (event == XmlPullParser.END_TAG && "pane".equals(parser.getName())) {
                    pane = null;
                }
            }
            valid = workspace && known && panes.size() > 0;
            return workspace;
        } catch (XmlPullParserException | IOException e) {
            return false;
        }
    }

    private static int number(XmlPullParser parser, String name, int fallback) {
        String value = parser.getAttributeValue(null, name);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The layout file of the panes, the selected index and the info bar's items. */
    public static String write(ArrayList panes, int selected, int primary, int secondary) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        out.append(String.format(Locale.US, "<workspace selected=\"%d\"", selected));
        if (primary != Integer.MIN_VALUE) {
            out.append(String.format(Locale.US, " primary=\"%d\"", primary));
        }
        if (secondary != Integer.MIN_VALUE) {
            out.append(String.format(Locale.US, " secondary=\"%d\"", secondary));
        }
        out.append(">\n");
        for (Object item : panes) {
            Pane pane = (Pane) item;
            out.append("    <pane layout=\"").append(pane.layout.name()).append("\">\n");
            for (Object c : pane.cells) {
                PaneCell cell = (PaneCell) c;
                out.append("        <cell tab=\"").append(cell.tab.name()).append("\" state=\"").append(cell.state.name()).append("\"/>\n");
            }
            out.append("    </pane>\n");
        }
        return out.append("</workspace>\n").toString();
    }
}
