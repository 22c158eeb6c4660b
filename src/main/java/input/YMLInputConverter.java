/*
 * Reads one chest's settings from a YAML section that has already been parsed into a map, and
 * implements each read step of InputConverter. Each reader looks up its key and casts the value to
 * the expected type. A missing required key or a value of the wrong type appends a line to
 * errorMessage instead of stopping, so one convert call reports all read problems together. Only
 * time and items are required at the top level, and only id, chance and amount within each item;
 * all other keys keep their defaults.
 */
package input;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class YMLInputConverter extends InputConverter {
	
	private Map<String, Object> chestConfig;
	
	/**
	 * The name appears only in error messages and in getName; items starts empty so that readItems
	 * can append to it.
	 */
	public YMLInputConverter(Map<String, Object> yml, String name){
		this.name = name;
		items = new ArrayList<>();
		chestConfig = yml;
	}
	
	@Override
	protected void readTime(){
		// A value that is present but not an integer, such as 5.5 or a string, fails the cast and
		// is reported, and time stays 0.
		if(chestConfig.get("time") != null) {
			try {
				time = (Integer) chestConfig.get("time");
			} catch (ClassCastException e) {
				errorMessage += "\nInvalid config file " + name + ". The value of time should be a natural number.";
			}
		}
		else {
			errorMessage += "\nInvalid config file " + name + ". Missing field time.";
		}
	
	}
	
	@Override
	protected void readRandomness(){
		// Randomness is optional; when the key is absent, the field keeps DEFAULT_RANDOMNESS.
		if(chestConfig.get("randomness") != null) {
			try {
				randomness = (Integer)chestConfig.get("randomness");
			} catch (ClassCastException e) {
				errorMessage += "\nInvalid config file " + name + ". The value of randomness should be a natural number.";
			}
		}
	}

	@Override
	protected void readEmptyOnTrigger(){
		if(chestConfig.get("empty_on_trigger") != null) {
			try {
				emptyOnTrigger = (Boolean) chestConfig.get("empty_on_trigger");
			} catch (ClassCastException e) {
				errorMessage += "\nInvalid config file " + name + ". The value of empty_on_trigger should be a boolean.";
			}
		}
	}
	
	@Override
	protected void readMessage(){
		if(chestConfig.get("message") != null) {
			try {
				broadCastMessage = (String) chestConfig.get("message");
			} catch (ClassCastException e) {
				errorMessage += "\nInvalid config file " + name + ". The value of message should be a string.";
			}
		}
	}
	
	@Override
	protected void readPlayersRequired(){
		if(chestConfig.get("players_required") != null) {
			try {
				playersRequired = (Integer) chestConfig.get("players_required");
			} catch (ClassCastException e) {
				errorMessage += "\nInvalid config file " + name + ". The value of players_required should be a natural number.";
			}
		}
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	protected void readItems(){
		// Items maps each item name to a map of that item's fields, and the item name is used in
		// messages.
		if(chestConfig.get("items") != null) {
			try {
				Map<String, Map<String, Object>> items = (Map<String, Map<String, Object>>) chestConfig.get("items");
				for(Map.Entry<String, Map<String, Object>> item : items.entrySet()){
					// These starting values remain whenever a field is missing or invalid; the
					// error recorded for it stops convert before any constraint sees them.
					int id = 0;
					int amount = 0;
					float chance = 0;
					boolean chancePerItem = DEFAULT_CHANCE_PER_ITEM;
					HashMap<Enchantment, Integer> realEnchants = new HashMap<>();
					if(item.getValue().get("id") != null) {
						try {
							id = (Integer) item.getValue().get("id");
						} catch (ClassCastException e) {
							errorMessage += "\nInvalid config file " + name + ". The value of id in " + item.getKey() + " should be a natural number.";
						}
					} else {
						errorMessage += "\nInvalid config file " + name + ". Missing field id in " + item.getKey() + ".";
					}
					if(item.getValue().get("chance") != null) {
						try {
							// Parsing goes through toString, so both integer and decimal YAML
							// values are accepted; a non-numeric string throws
							// NumberFormatException, which is reported here.
							chance = Float.parseFloat(item.getValue().get("chance").toString());
						} catch (NumberFormatException e) {
							errorMessage += "\nInvalid config file " + name + ". The value of chance in " + item.getKey() + " should be a rational number.";
						}
					} else {
						errorMessage += "\nInvalid config file " + name + ". Missing field chance in " + item.getKey() + ".";
					}
					if(item.getValue().get("amount") != null) {
						try {
							amount = (Integer) item.getValue().get("amount");
						} catch (ClassCastException e) {
							errorMessage += "\nInvalid config file " + name + ". The value of amount in " + item.getKey() + " should be a natural number.";
						}
					} else {
						errorMessage += "\nInvalid config file " + name + ". Missing field amount in " + item.getKey() + ".";
					}
					if(item.getValue().get("chance_per_item") != null) {
						try {
							chancePerItem = (Boolean) item.getValue().get("chance_per_item");
						} catch (ClassCastException e) {
							errorMessage += "\nInvalid config file " + name + ". The value of chance_per_item in " + item.getKey() + " should be a boolean.";
						}
					}
					if(item.getValue().get("enchantments") != null){
						try{
							// Each entry maps an enchantment name to a level, and names are
							// upper-cased before the lookup, so letter case in the file does not
							// matter.
							for(Map.Entry<String, Integer> enchant : ((HashMap<String, Integer>) item.getValue().get("enchantments")).entrySet()){
								Enchantment enchantment = Enchantment.getByName(enchant.getKey().toUpperCase());
								int enchantLevel = 1;
								if(enchantment == null){
									errorMessage += "\nInvalid enchantment: " + enchant.getKey() + " on item " + item.getKey() + ".";
								}
								// The map's generic type is not checked at runtime, so a level
								// that is not an integer fails only when it is unboxed here; it is
								// then reported and the level stays 1.
								try{
									enchantLevel = enchant.getValue();
								}catch(ClassCastException e){
									errorMessage += "\nInvalid enchantment: " + enchant.getKey() + " on item " + item.getKey() + ". The enchantment lvl must be a natural number.";
								}
								realEnchants.put(enchantment, enchantLevel);
							}
						} catch (ClassCastException e) {
							errorMessage += "\nInvalid config file " + name + ". Invalid enchantments specified in config file.";
						}
					}
					// Each item is added even when some of its fields failed; a failure is
					// signalled by the error message, not by the list, and Material.getMaterial
					// resolves the numeric id.
					this.items.add(new ItemData(item.getKey(),Material.getMaterial(id), amount, chance, chancePerItem, realEnchants));
				}
			} catch (ClassCastException e) {
				errorMessage += "\nInvalid config file " + name + ". No items specified in config file.";
			}
		} else {
			errorMessage += "\nInvalid config file " + name + ". Missing field items.";
		}
	}
	
	@Override
	protected void readTriggerOnLooted(){
		// Optional; when absent, triggerOnLooted keeps DEFAULT_TRIGGER_ON_LOOTED.
		if(chestConfig.get("trigger_on_looted") != null) {
			try {
				triggerOnLooted = (Boolean) chestConfig.get("trigger_on_looted");
			} catch (ClassCastException e) {
				errorMessage += "\nInvalid config file " + name + ". The value of trigger_on_looted should be a boolean.";
			}
		}
	}
}
