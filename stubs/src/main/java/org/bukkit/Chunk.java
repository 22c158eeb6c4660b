/*
 * Stand-in for a server chunk (not the real one): a 16 by 16 column of the world, equal to
 * another by world and chunk coordinates.
 */
package org.bukkit;

import org.bukkit.block.BlockState;

public class Chunk {

	private final World world;
	private final int x;
	private final int z;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}

	public BlockState[] getTileEntities() {
		return world.getTileEntities(this);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Chunk && ((Chunk) other).world == world && ((Chunk) other).x == x && ((Chunk) other).z == z;
	}

	@Override
	public int hashCode() {
		return 31 * x + z;
	}
}
