/*
 * Runnable that holds an owner host, two strings, four flags and a count, all fixed at
 * construction. run touches only the owner, calling getClass on it, which throws
 * NullPointerException when owner is null.
 */
package app.listeners;

public final class DeferredCallRunnable implements Runnable {
    public final int count;
    public final boolean flagFour;
    public final boolean flagOne;
    public final boolean flagThree;
    public final boolean flagTwo;
    public final BaseActivityHost owner;
    public final String firstText;
    public final String secondText;

    public DeferredCallRunnable(BaseActivityHost owner, String firstText, String secondText, boolean flagOne, boolean flagTwo, boolean flagThree, int count, boolean flagFour) {
        this.owner = owner;
        this.firstText = firstText;
        this.secondText = secondText;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.count = count;
        this.flagFour = flagFour;
    }

    @Override
    public final void run() {
        owner.getClass();
    }
}
