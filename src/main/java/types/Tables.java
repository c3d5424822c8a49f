package types;

/**
 * Lookup tables of the news screens. logoIds holds the drawable of each of the 50 headline logo
 * slots; a slot of 0 has no logo and shows none.
 */
public final class Tables {
    public static final int[] logoIds = new int[50];

    private Tables() {
    }
}
