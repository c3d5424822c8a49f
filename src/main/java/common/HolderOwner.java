package common;

/** The owner of a row's view holder. */
public interface HolderOwner {
}
