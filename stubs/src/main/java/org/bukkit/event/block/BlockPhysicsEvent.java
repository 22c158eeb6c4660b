/*
 * Stand-in for the server's block physics event (not the real one).
 */
package org.bukkit.event.block;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlockPhysicsEvent {

	private final Block block;
	private final Material changedType;

	public BlockPhysicsEvent(Block block, Material changedType) {
		this.block = block;
		this.changedType = changedType;
	}

	public Block getBlock() {
		return block;
	}

	public Material getChangedType() {
		return changedType;
	}
}
