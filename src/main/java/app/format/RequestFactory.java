package app.format;

import java.util.ArrayList;

import app.net.Command;

/**
 * Builds quote subscription commands; an empty or missing list gives no command (null).
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static Command buildAddCommand(ArrayList codes) {
        return codes == null || codes.isEmpty() ? null : new Command(true, codes);
    }

    public static Command buildRemoveCommand(ArrayList codes) {
        return codes == null || codes.isEmpty() ? null : new Command(false, codes);
    }
}
