/*
 * Stand-in for a server item stack (not the real one): material, amount and enchantments, which
 * serialize to a plain map and back.
 */
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Unlike Bukkit's, this stub keeps enchantments in a plain map, not item meta.
 */
public class ItemStack {

	private final Material type;
	int amount;
	private final Map<Enchantment, Integer> enchantments = new EnumMap<Enchantment, Integer>(Enchantment.class);

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
		this.enchantments.putAll(enchantments);
	}

	ItemStack copy(int amount) {
		ItemStack copy = new ItemStack(type, amount);
		copy.addUnsafeEnchantments(enchantments);
		return copy;
	}

	boolean isSimilar(ItemStack other) {
		return other.type == type && other.enchantments.equals(enchantments);
	}

	/**
	 * Amount is always written here; Bukkit leaves out an amount of 1.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("type", type.name());
		map.put("amount", amount);
		Map<String, Object> levels = new LinkedHashMap<String, Object>();
		for (Map.Entry<Enchantment, Integer> enchantment : enchantments.entrySet()) {
			levels.put(enchantment.getKey().name(), enchantment.getValue());
		}
		map.put("enchantments", levels);
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		for (Map.Entry<String, Integer> level : ((Map<String, Integer>) map.get("enchantments")).entrySet()) {
			item.enchantments.put(Enchantment.getByName(level.getKey()), level.getValue());
		}
		return item;
	}

	@Override
	public String toString() {
		return type + " " + amount + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
