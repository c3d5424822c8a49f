package app.types;

/** The news categories the news tab offers as buttons; None stands for no category. */
public enum NewsCategory {
    None,
    Market,
    Company,
    Announcement,
    Research
}
