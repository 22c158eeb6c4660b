/*
 * Stand-in for a server block state (not the real one): a snapshot that names its block.
 */
package org.bukkit.block;

public class BlockState {

	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
