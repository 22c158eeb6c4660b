package tasks;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * BukkitRunnable that refills the {@link Inventory inv}
 * with the {@link ItemStack}s inside {@code savedInv}
 */
public class AutoRefillTask extends BukkitRunnable implements Task {

	private Inventory inv;
	private ItemStack[] savedInv;

	/**
	 * The constructor of the {@link AutoRefillTask}
	 * 
	 * @param inv            The {@link Inventory} that has to be refilled
	 * @param savedInventory The {@link ItemStack}s contained in the {@link Inventory
	 *                       inv}
	 */
	public AutoRefillTask(Inventory inv, ItemStack[] savedInventory) {
		this.inv = inv;
		// The array is stored as given, so later changes to it by the caller show up in the next
		// refill.
		this.savedInv = savedInventory;
	}

	@Override
	public void run() {
		// Replaces every slot, so items added or taken since the snapshot are discarded on each
		// run.
		inv.setContents(savedInv);
	}

}
