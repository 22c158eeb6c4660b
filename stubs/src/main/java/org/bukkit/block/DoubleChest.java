/*
 * Stand-in for the server's double chest type (not the real one): the stand-in forms none.
 */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.InventoryHolder;

public interface DoubleChest extends InventoryHolder {

	Location getLocation();
}
