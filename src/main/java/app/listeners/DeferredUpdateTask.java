/*
 * Stores an owner host, two ints and two flags when built, but run reads only the owner, so a null
 * owner fails with NullPointerException when the task runs rather than when it is created.
 */
package app.listeners;

public final class DeferredUpdateTask implements Runnable {
	public final BaseActivityHost owner;
	public final int value, limit;
	public final boolean flagOne, flagTwo;

	public DeferredUpdateTask(BaseActivityHost owner, boolean flagOne, int value, int limit, boolean flagTwo) {
		this.owner = owner;
		this.flagOne = flagOne;
		this.value = value;
		this.limit = limit;
		this.flagTwo = flagTwo;
	}

	@Override
	public final void run() {
		// only checks that the owner is set
		owner.getClass();
	}
}
