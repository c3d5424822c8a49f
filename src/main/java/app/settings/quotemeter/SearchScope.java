package app.settings.quotemeter;

/** The screen a server remark is shown on. */
public enum SearchScope {
    QuoteMeter
}
