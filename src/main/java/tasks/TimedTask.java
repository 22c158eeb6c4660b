package tasks;

import input.ItemData;

import miscellaneous.ChestConfig;
import miscellaneous.ChestFiller;

import org.bukkit.Bukkit;
import org.bukkit.block.BlockState;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * BukkitRunnable that fills the {@link Inventory inv} with the {@link ItemStack}s
 * described by the {@link ChestConfig}
 */
public class TimedTask extends ConfigTask {

	/**
	 * Constructor of the {@link TimedTask}
	 * 
	 * @param inv        The {@link Inventory} used
	 * @param chestConfig The {@link ChestConfig} where the properties of
	 *                            the {@link Inventory} and of the
	 *                            {@link ChestFiller} are stored
	 */
	public TimedTask(Inventory inv, ChestConfig chestConfig, ChestFiller chestFiller) {
		super(inv, chestConfig, chestFiller);
	}

	/**
	 * Fills {@code inv} if it is still bound and enough players are online,
	 * then broadcasts the configured message, if any
	 */
	@Override
	public void run() {
		try {
			if (inv.getHolder() instanceof DoubleChest) {
				Inventory leftInv = ((DoubleChestInventory) inv).getLeftSide();
				Inventory rightInv = ((DoubleChestInventory) inv).getRightSide();
				// A double chest counts as bound if either half's block is bound; it is skipped
				// only when neither is.
				if (!plugin.getBindings().containsKey(((BlockState) leftInv.getHolder()).getBlock())
						&& !plugin.getBindings().containsKey(((BlockState) rightInv.getHolder()).getBlock()))
					return;
			} else if (!plugin.getBindings().containsKey(((BlockState) inv.getHolder()).getBlock()))
				return;
			// When too few players are online nothing is filled, but the task still reschedules
			// below.
			if (Bukkit.getOnlinePlayers().length >= config.getPlayersRequired()) {
				if (config.isEmptyOnTrigger())
					inv.clear();
				for (ItemData itemData : config.getItems()) {
					if (itemData.isChancePerItem()) {
						for (int i = 0; i < itemData.getAmount(); i++) {
							if (Math.random() <= itemData.getChance()) {
								ItemStack item = new ItemStack(itemData.getMaterial(), 1);
								item.addUnsafeEnchantments(itemData.getEnchantments());
								inv.addItem(item);
							}
						}
					} else {
						if (Math.random() <= itemData.getChance()) {
							ItemStack item = new ItemStack(itemData.getMaterial(), itemData.getAmount());
							item.addUnsafeEnchantments(itemData.getEnchantments());
							inv.addItem(item);
						}
					}
				}
				// An empty message suppresses the broadcast; a null message would throw here.
				if (!config.getBroadCastMessage().equals(""))
					Bukkit.broadcastMessage(config.getBroadCastMessage());
			}
			// Looted-triggered configs are not rescheduled, so they fill again only through
			// another trigger.
			if (!config.isTriggerOnLooted())
				plugin.sheduleTimedTask(inv, config);
			// Removes this run from the tracked timings after any reschedule, so the new task
			// stays registered.
			plugin.getScheduledTimings().remove(this);
		} catch (IllegalArgumentException e) {
		}
	}
}
