package app.request;

/** A rights subscription exercise (or its key query) to the trading server, with its parameter blocks. */
public final class ExerciseRequest extends Request {
    public ExerciseRequest(RequestType type) {
        super(type);
    }

    public final void addBody(RequestBody body) {
        addBuilder(body);
    }
}
