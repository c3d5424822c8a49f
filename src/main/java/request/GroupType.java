package request;

/** The kind of a request's parameter group; DEFAULT is the block's own fields. */
public enum GroupType {
    DEFAULT
}
