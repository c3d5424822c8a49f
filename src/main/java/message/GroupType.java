package message;

/**
 * How the field sets of a FieldGroup are sent.
 */
public enum GroupType {
    DEFAULT
}
