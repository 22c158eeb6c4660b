/*
 * Holds one chest configuration read once from an InputConverter. The name is taken first, then
 * convert() runs and the other settings are copied out of the converter. After construction the
 * object only answers getters, and ChestFiller matches configs to saved links and commands by
 * getName().
 */
package miscellaneous;

import input.InputConverter;
import input.ItemData;

import java.util.ArrayList;

import org.bukkit.Bukkit;

/**
 * The datatype that holds all the information of the chest config
 */
public class ChestConfig{

    //Static settings set by server admin
    private String name;
    private boolean emptyOnTrigger;
    private String broadCastMessage;
    private boolean triggerOnLooted;
    
    //Settings with randomness / random items
    private int time;
    private int randomness;
    private int playersRequired;
    private ArrayList<ItemData> items;
    
    public ChestConfig(InputConverter inputConverter){
    	
    	// The name is read before conversion, so a config whose file fails to convert still has a
    	// name that links can match.
    	this.name = inputConverter.getName();
	    // Starting with an empty list means getItems never returns null, even when conversion
	    // throws before the items are copied.
	    this.items = new ArrayList<ItemData>();
	    
		try{
			// convert() must run before the converter's getters are read. A RuntimeException here
			// or in any getter skips every later assignment, leaving booleans false, ints 0 and
			// the message null.
			inputConverter.convert();
	    	
	        this.emptyOnTrigger = inputConverter.isEmptyOnTrigger();
	        this.broadCastMessage = inputConverter.getBroadCastMessage();
	        this.time = inputConverter.getTime();
	        this.randomness = inputConverter.getRandomness();
	        this.playersRequired = inputConverter.getPlayersRequired();
	        this.items = inputConverter.getItems();
	        this.triggerOnLooted = inputConverter.isTriggerOnLooted();
		}catch(RuntimeException e){
			//A bad file format leaves the remaining settings at their defaults
			Bukkit.getLogger().info(e.getMessage());
		}
    }

	public String getName(){
		return this.name;
	}

	public boolean isEmptyOnTrigger(){
		return this.emptyOnTrigger;
	}

	public String getBroadCastMessage(){
		return this.broadCastMessage;
	}

	public int getTime(){
		return this.time;
	}

	public int getRandomness(){
		return this.randomness;
	}

	public int getPlayersRequired(){
		return this.playersRequired;
	}

	public ArrayList<ItemData> getItems(){
		return this.items;
	}

	public boolean isTriggerOnLooted(){
		return this.triggerOnLooted;
	}
}
