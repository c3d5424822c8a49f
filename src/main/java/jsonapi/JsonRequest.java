package jsonapi;

import org.json.JSONObject;

/**
 * A request whose fields travel as a JSON body; type names the operation.
 */
public class JsonRequest {
    public final Enum<?> type;
    public JSONObject body;

    public JsonRequest(Enum<?> type) {
        this.type = type;
    }
}
