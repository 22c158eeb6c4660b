package commands;

import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

import solrolix.StateChanger;

/**
 * Gives the command for a /chestfiller subcommand's name, and starts the pending actions the
 * commands create.
 */
public class CommandFactory {

	/**
	 * Ticks a pending link, fill or autorefill waits for its click: 30 seconds.
	 */
	public static final long TIMEOUT = 30 * 20;

	/**
	 * Never returns null: an unknown name gets a command that says so.
	 */
	public static ICommand getCommand(String name){
		if(name.equalsIgnoreCase("link")){
			return new LinkCommand();
		}else if(name.equalsIgnoreCase("fill")){
			return new FillCommand();
		}else if(name.equalsIgnoreCase("autorefill")){
			return new AutoRefillCommand();
		}
		return new UnknownCommand(name);
	}

	/**
	 * Replaces the player's pending action with the new one and starts its timeout.
	 */
	static void startInteraction(ChestFiller plugin, Player player, StateChanger interaction, String message){
		plugin.removePreviousInteraction(player);
		plugin.getInteractions().add(interaction);
		interaction.runTaskLater(plugin, TIMEOUT);
		player.sendMessage(message);
	}
}
