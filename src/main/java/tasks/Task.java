package tasks;

/**
 * BukkitRunnables that modify the contents of an 
 * {@link Inventory}
 */
public interface Task {
	/**
	 * Same signature as Runnable.run, so BukkitRunnable subclasses satisfy it without extra code.
	 */
	public void run();
}
