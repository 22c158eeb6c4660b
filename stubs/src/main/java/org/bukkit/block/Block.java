/*
 * Stand-in for a server block (not the real one): a material at world coordinates, equal to
 * another by world and coordinates. A CHEST holds an empty 27-slot inventory.
 */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		this.inventory = type == Material.CHEST ? new Inventory(this, 27) : null;
	}

	public BlockState getState() {
		return inventory == null ? new BlockState(this) : new Chest(this, inventory);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Block && ((Block) other).getLocation().equals(getLocation());
	}

	@Override
	public int hashCode() {
		return getLocation().hashCode();
	}
}
