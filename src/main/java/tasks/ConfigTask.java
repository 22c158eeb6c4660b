package tasks;

import miscellaneous.ChestConfig;
import miscellaneous.ChestFiller;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Base for tasks that fill one inventory from a ChestConfig; equality is by config identity and
 * chest location, not by inventory object.
 */
public abstract class ConfigTask extends BukkitRunnable implements Task{
	protected Inventory inv;
	protected ChestConfig config;
	protected ChestFiller plugin;
	
	public Inventory getInv() {
		return inv;
	};
	
	public ChestConfig getConfig() {
		return config;
	};
	
	public ChestFiller getPlugin() {
		return plugin;
	}
	
	public ConfigTask(Inventory inv, ChestConfig chestConfig, ChestFiller plugin) {
		this.inv = inv;
		this.config = chestConfig;
		this.plugin = plugin;
	}
	
	/**
	 * Returns true if the {@link ConfigTask}s are set to target the same location and use the same {@link ChestConfig} 
	 * @param other The {@link ConfigTask} to compare with
	 * @return Whether both tasks use the same config and location
	 */
	public boolean equals(ConfigTask other) {
		Location loc1 = null;
		Location loc2 = null;
		boolean isEqual = true;
		// Configs are compared by reference, so two equal-looking but distinct ChestConfig objects
		// count as different.
		if(other.getConfig()!=this.getConfig())isEqual = false;
		// A double chest is located through the DoubleChest holder; any other holder is cast to
		// BlockState and will throw if it is neither.
		if (this.getInv().getHolder() instanceof DoubleChest) {
			loc1 = ((DoubleChest) this.getInv().getHolder()).getLocation();
		}else {
			loc1 = ((BlockState) this.getInv().getHolder()).getBlock().getLocation();
		}
		if (other.getInv().getHolder() instanceof DoubleChest) {
			loc2 = ((DoubleChest) other.getInv().getHolder()).getLocation();
		}else {
			 loc2 = ((BlockState) other.getInv().getHolder()).getBlock().getLocation();
		}
		// This overloads rather than overrides Object.equals, so collections using equals still
		// compare by identity.
		if(!loc1.equals(loc2))isEqual=false;
		return isEqual;
	}
}
