package tasks;

import input.ItemData;

import miscellaneous.ChestConfig;
import miscellaneous.ChestFiller;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * BukkitRunnable that manually fills the {@link Inventory inv}
 * with the {@link ItemStack}s in the {@link ItemData}
 */
public class FillTask extends ConfigTask {

	/**
	 * Constructor of the {@link FillTask}
	 * 
	 * @param inv    The {@link Inventory} that has to be filled
	 * @param config The {@link ChestConfig} where the
	 *               {@link ItemData} to be used is stored
	 * @param plugin To retrieve the {@link ChestFiller}
	 *               instance
	 */
	public FillTask(Inventory inv, ChestConfig config, ChestFiller plugin) {
		super(inv, config, plugin);
	}

	@Override
	public void run() {
		// Clearing first means the roll replaces the contents instead of adding on top of them.
		if (config.isEmptyOnTrigger())
			inv.clear();
		for (ItemData itemData : config.getItems()) {
			// Per-item chance rolls each unit separately, e.g. amount 4 at chance 0.5 yields 0 to
			// 4 single items; otherwise one roll gives all 4 or none.
			if (itemData.isChancePerItem()) {
				for (int i = 0; i < itemData.getAmount(); i++) {
					// Math.random is in [0, 1), so a chance of 1 always passes and a chance of 0
					// still passes only on an exact 0.0.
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
	}

}
