/*
 * Turns a chest configuration into validated settings in two passes. convert first runs the seven
 * abstract read steps, which subclasses implement to fill the protected fields and to append any
 * problems to errorMessage. Only when reading leaves errorMessage empty are the constraint objects
 * built and checked; any message that remains is then thrown as a RuntimeException. Fields that no
 * reader sets keep the DEFAULT_ values declared here, while name, time and items come from the
 * subclass.
 */
package input;

import constraints.Constraint;
import constraints.EmptyOnTriggerConstraint;
import constraints.ItemsConstraint;
import constraints.MessageConstraint;
import constraints.PlayersRequiredConstraint;
import constraints.RandomnessConstraint;
import constraints.TimeConstraint;

import java.util.ArrayList;

public abstract class InputConverter {
	
	public static final int DEFAULT_PLAYERS_REQUIRED = 0;
	public static final int DEFAULT_RANDOMNESS = 0;
	public static final boolean DEFAULT_EMPTY_ON_TRIGGER = true;
	public static final String DEFAULT_MESSAGE = "";
	public static final boolean DEFAULT_TRIGGER_ON_LOOTED = false;
	public static final boolean DEFAULT_CHANCE_PER_ITEM = false;
	protected String name;
	protected boolean emptyOnTrigger = DEFAULT_EMPTY_ON_TRIGGER;
	protected String broadCastMessage = DEFAULT_MESSAGE;
	protected int time;
	protected int randomness = DEFAULT_RANDOMNESS;
	protected int playersRequired = DEFAULT_PLAYERS_REQUIRED;
	protected boolean triggerOnLooted = DEFAULT_TRIGGER_ON_LOOTED;
	protected ArrayList<ItemData> items;
	protected String errorMessage ="";
	
	/**
	 * Skipping the constraint pass after read errors stops it from running on half-read fields,
	 * and the thrown message lists every read error found.
	 */
	public void convert(){
		readInput();
		if(errorMessage.equals(""))
			checkConstraints();
		if(!errorMessage.equals(""))
			throw new RuntimeException(errorMessage);
	}
	
	private void readInput(){
		readTime();
		readRandomness();
		readEmptyOnTrigger();
		readMessage();
		readPlayersRequired();
		readTriggerOnLooted();
		readItems();
	}
	
	protected abstract void readTime();
	protected abstract void readRandomness();
	protected abstract void readEmptyOnTrigger();
	protected abstract void readMessage();
	protected abstract void readPlayersRequired();
	protected abstract void readItems();
	protected abstract void readTriggerOnLooted();
	
	/**
	 * Builds one constraint for each setting plus one for each item; each ItemData needs a
	 * material here, because its id is read from it.
	 */
	public void checkConstraints(){
		ArrayList<Constraint> constraints = new ArrayList<>();
		constraints.add(new TimeConstraint(time));
		constraints.add(new RandomnessConstraint(time, randomness));
		constraints.add(new EmptyOnTriggerConstraint(emptyOnTrigger));
		constraints.add(new PlayersRequiredConstraint(playersRequired));
		constraints.add(new MessageConstraint(broadCastMessage));
		for(ItemData item : items){
			constraints.add(new ItemsConstraint(item.getName(), item.getMaterial().getId(), item.getChance(), item.getAmount(), item.getEnchantments()));
		}
		// Every constraint runs, and each failure overwrites errorMessage, so only the message of
		// the last failing constraint is kept.
		for(Constraint c : constraints){
			if(!c.checkConstraint()){
				errorMessage = c.getErrorMessage();
			}
		}
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}

	public String getName() {
		return name;
	}

	public boolean isEmptyOnTrigger() {
		return emptyOnTrigger;
	}

	public String getBroadCastMessage() {
		return broadCastMessage;
	}

	public int getTime() {
		return time;
	}

	public int getRandomness() {
		return randomness;
	}

	public int getPlayersRequired() {
		return playersRequired;
	}

	public ArrayList<ItemData> getItems() {
		return items;
	}
	public boolean isTriggerOnLooted() {
		return triggerOnLooted;
	}
}
