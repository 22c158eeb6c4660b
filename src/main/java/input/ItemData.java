/*
 * Holds one item's parsed settings, filled in by the YAML converter and read back by the
 * constraint checks. There are no setters, but the enchantment map is stored and returned as the
 * same instance that was passed in, so any change to that map is shared.
 */
package input;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemData {
	private String name;
	private Material material;
	private int amount;
	private boolean chancePerItem;
	private HashMap<Enchantment, Integer> enchantments;
	private float chance;

	public ItemData(String name, Material material, int amount, float chance, boolean chancePerItem, HashMap<Enchantment, Integer> enchantments) {
		this.name = name;
		this.material = material;
		this.amount = amount;
		this.chance = chance;
		this.chancePerItem = chancePerItem;
		this.enchantments = enchantments;
	}

	public String getName(){
		return name;
	}

	public Material getMaterial() {
		return material;
	}

	public int getAmount() {
		return amount;
	}

	public float getChance() {
		return chance;
	}
	
	public boolean isChancePerItem(){
		return chancePerItem;
	}
	
	public HashMap<Enchantment, Integer> getEnchantments(){
		return enchantments;
	}
}
