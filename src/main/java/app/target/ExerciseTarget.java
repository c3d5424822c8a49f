package app.target;

import request.ClientTag;

/** Params of a rights subscription exercise: the client it is for. */
public final class ExerciseTarget extends ClientTag {
    public ExerciseTarget(String clientId) {
        super(clientId);
    }
}
