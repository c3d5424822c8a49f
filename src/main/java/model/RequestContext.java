package model;

import app.types.ClientTab;
import types.FragmentState;

/** Who asked for a request: the data source's code and the screen (tab and variant) it serves. */
public final class RequestContext {
    public final String source;
    public final ClientTab tab;
    public final FragmentState state;

    public RequestContext(String source, ClientTab tab, FragmentState state) {
        this.source = source;
        this.tab = tab;
        this.state = state;
    }
}
