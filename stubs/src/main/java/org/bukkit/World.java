/*
 * Stand-in for a server world (not the real one): blocks kept in memory by coordinates, saved to
 * and loaded from a yml file so that the world outlives a stop, as a server's does.
 */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	/** The states of the inventory blocks in that chunk. */
	BlockState[] getTileEntities(Chunk chunk) {
		// Only inventory holders are returned in this stub, unlike Bukkit's Chunk.getTileEntities,
		// which gives every tile entity in the chunk, such as signs.
		List<BlockState> states = new ArrayList<BlockState>();
		for (Block block : blocks.values()) {
			if (block.getState() instanceof InventoryHolder && block.getLocation().getChunk().equals(chunk)) {
				states.add(block.getState());
			}
		}
		return states.toArray(new BlockState[states.size()]);
	}

	/** Writes every block that is not air, with its inventory slot by slot. */
	void save(File file) throws IOException {
		ConfigurationSection data = new ConfigurationSection(new LinkedHashMap<String, Object>());
		for (Map.Entry<String, Block> entry : blocks.entrySet()) {
			Block block = entry.getValue();
			if (block.getType() == Material.AIR) {
				continue;
			}
			Map<String, Object> saved = new LinkedHashMap<String, Object>();
			saved.put("type", block.getType().name());
			if (block.getState() instanceof InventoryHolder) {
				List<Object> items = new ArrayList<Object>();
				for (ItemStack item : ((InventoryHolder) block.getState()).getInventory().getContents()) {
					items.add(item == null ? null : item.serialize());
				}
				saved.put("items", items);
			}
			data.set(entry.getKey(), saved);
		}
		data.save(file);
	}

	@SuppressWarnings("unchecked")
	void load(File file) throws IOException {
		ConfigurationSection data = ConfigurationSection.load(file);
		for (String key : data.getKeys(false)) {
			String[] xyz = key.split(",");
			Block block = getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			ConfigurationSection saved = data.getConfigurationSection(key);
			block.setType(Material.valueOf(saved.getString("type")));
			if (saved.get("items") != null) {
				List<Map<String, Object>> items = (List<Map<String, Object>>) saved.get("items");
				ItemStack[] contents = new ItemStack[items.size()];
				for (int i = 0; i < contents.length; i++) {
					contents[i] = items.get(i) == null ? null : ItemStack.deserialize(items.get(i));
				}
				Inventory inventory = ((InventoryHolder) block.getState()).getInventory();
				inventory.setContents(contents);
			}
		}
	}
}
