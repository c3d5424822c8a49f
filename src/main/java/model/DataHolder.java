package model;

/** The data a detail page was opened with. */
public final class DataHolder {
}
