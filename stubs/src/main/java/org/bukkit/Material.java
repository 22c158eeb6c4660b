/*
 * Stand-in for the server's materials (not the real list): the ones the chest configs and tests
 * use, with their real numeric ids. Ids below 256 are blocks.
 */
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), TORCH(50), CHEST(54), APPLE(260), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
	DIAMOND_SWORD(276), BREAD(297), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return id < 256;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
