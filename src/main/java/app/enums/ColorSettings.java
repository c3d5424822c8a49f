package app.enums;

/** How rows colour prices that go up and down. */
public enum ColorSettings {
    UpGreen,
    UpRed
}
