/*
 * Stand-in for a server inventory (not the real one): a block's slots. Stacks go in and come out
 * as copies, and equal items stack up to 64.
 */
package org.bukkit.inventory;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;

public class Inventory {

	private static final int MAX_STACK = 64;
	private final Block block;
	private final ItemStack[] contents;

	public Inventory(Block block, int size) {
		this.block = block;
		this.contents = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return new Chest(block, this);
	}

	public ItemStack[] getContents() {
		ItemStack[] copy = new ItemStack[contents.length];
		for (int i = 0; i < contents.length; i++) {
			copy[i] = contents[i] == null ? null : contents[i].copy(contents[i].amount);
		}
		return copy;
	}

	/** Slots past the end of items are emptied. */
	public void setContents(ItemStack[] items) {
		for (int i = 0; i < contents.length; i++) {
			contents[i] = i < items.length && items[i] != null ? items[i].copy(items[i].amount) : null;
		}
	}

	public void clear() {
		setContents(new ItemStack[0]);
	}

	/** Tops up equal stacks first, then fills empty slots; what finds no room is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.amount;
			for (int i = 0; i < contents.length && left > 0; i++) {
				if (contents[i] != null && contents[i].isSimilar(item)) {
					int added = Math.min(left, MAX_STACK - contents[i].amount);
					contents[i].amount += added;
					left -= added;
				}
			}
			for (int i = 0; i < contents.length && left > 0; i++) {
				if (contents[i] == null) {
					contents[i] = item.copy(Math.min(left, MAX_STACK));
					left -= contents[i].amount;
				}
			}
		}
	}
}
