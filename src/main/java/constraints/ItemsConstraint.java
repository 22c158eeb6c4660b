/*
 * Validates one configured item by checking its chance, then its amount, then its item id and
 * finally its enchantment levels. checkConstraint stops at the first failing check and stores a
 * message that names the item.
 */
package constraints;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemsConstraint extends Constraint {
	
	/**
	 * The inclusive upper bound for any enchantment level, so valid levels run from 1 to this
	 * value.
	 */
	private static final int MAX_ENCHANTLVL = 100;
	float chance;
	int amount;
	int id;
	String name;
	HashMap<Enchantment, Integer> enchants;
	
	public ItemsConstraint(String name, int id, float chance, int amount){
		this(name, id, chance, amount, new HashMap<Enchantment, Integer>());
	}
	
	public ItemsConstraint(String name, int id, float chance, int amount, HashMap<Enchantment, Integer> enchants){
		this.chance = chance;
		this.amount = amount;
		this.id = id;
		this.name = name;
		this.enchants = enchants;
		errorMessage = "";
	}
	
	/**
	 * The checks are nested, so a chance of 1.5 with an amount of 0 is reported only for its
	 * chance.
	 */
	public boolean checkConstraint() {
		if(chance > 0 && chance <= 1){
			if(amount > 0 && amount < Integer.MAX_VALUE){
				if(Material.getMaterial(id) == null){
					errorMessage = "Invalid item specified in yml file. The item " + name + " Should have a valid item id.";
					return false;
				} else {
					// An empty string from checkEnchants means every level is in range.
					errorMessage = checkEnchants();
					if(!errorMessage.equals(""))
						return false;
					return true;
				}
			} else {
				errorMessage = "Invalid item specified in yml file. The item " + name + " Should have an amount larger than 0.";
				return false;
			}
		} else {
			errorMessage = "Invalid item specified in yml file. The item " + name + " Should have a chance between 0 and 1.";
			return false;
		}
	}
	
	/**
	 * Returns the message for the first level outside 1..MAX_ENCHANTLVL, such as 0 or 101, or else
	 * an empty string; an empty map passes.
	 */
	private String checkEnchants(){
		for(Map.Entry<Enchantment, Integer> enchant : enchants.entrySet()){
			if(enchant.getValue() <= 0 || enchant.getValue() > MAX_ENCHANTLVL)
				return "Invalid enchantment specified in yml file. The item " + name + "Should have valid enchanting levels (Must be between 1 and " + MAX_ENCHANTLVL + ")"; 
		}
		return "";
	}

}
