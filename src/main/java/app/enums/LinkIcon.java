package app.enums;

/** The kind of a warrant link button, which sets its text colour. */
public enum LinkIcon {
    None,
    Put,
    Call
}
