package app.listeners;

import app.network.InfoStreamHandler;

/** The test pages' way to the app's server links: infoStream is the core delegate's handler. */
public final class ViewModelHub {
    public static final ViewModelHub instance = new ViewModelHub(AppGlobals.delegate instanceof TradeStreamHolder ? ((TradeStreamHolder) AppGlobals.delegate).infoHandler : null);

    public final InfoStreamHandler infoStream;

    public ViewModelHub(InfoStreamHandler infoStream) {
        this.infoStream = infoStream;
    }
}
