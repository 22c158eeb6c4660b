/*
 * Stand-in for the server's double chest inventory type (not the real one): the stand-in forms
 * none.
 */
package org.bukkit.inventory;

import org.bukkit.block.Block;

public abstract class DoubleChestInventory extends Inventory {

	protected DoubleChestInventory(Block block, int size) {
		super(block, size);
	}

	public abstract Inventory getLeftSide();

	public abstract Inventory getRightSide();
}
