/*
 * Stand-in for the server's inventory holder type (not the real one).
 */
package org.bukkit.inventory;

public interface InventoryHolder {

	Inventory getInventory();
}
