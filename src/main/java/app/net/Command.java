package app.net;

import java.util.ArrayList;

/**
 * A quote subscription command: subscribe adds the codes to the live quotes, otherwise removes them.
 */
public final class Command {
    public final boolean subscribe;
    public final ArrayList<String> codes = new ArrayList<>();

    public Command(boolean subscribe, ArrayList list) {
        this.subscribe = subscribe;
        for (Object code : list) {
            codes.add(String.valueOf(code));
        }
    }
}
