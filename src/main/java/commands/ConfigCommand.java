/*
 * Handles the subcommands whose first argument names a chest config. It checks that the argument
 * is there and looks the config up through the plugin, telling the player when either is missing.
 * Otherwise it has the subclass build the pending action and passes that action to
 * CommandFactory.startInteraction.
 */
package commands;

import miscellaneous.ChestConfig;
import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

import solrolix.StateChanger;

/**
 * A subcommand that takes the name of a chest config, such as "default" for default.yml.
 */
public abstract class ConfigCommand implements ICommand {

	/**
	 * The subcommand's name, used both in the usage hint and in the click prompt.
	 */
	private String action;

	public ConfigCommand(String action){
		this.action = action;
	}

	protected abstract StateChanger createInteraction(ChestFiller plugin, Player player, ChestConfig config);

	@Override
	public void execute(ChestFiller plugin, Player player, String[] args){
		if(args.length < 1){
			player.sendMessage("§eName the chest config to " + action + " with: /chestfiller " + action + " CONFIG.");
			return;
		}
		ChestConfig config = plugin.getConfig(args[0]);
		if(config == null){
			player.sendMessage("§eThe chest config " + args[0] + " does not exist.");
			return;
		}
		CommandFactory.startInteraction(plugin, player, createInteraction(plugin, player, config),
				"§eLeft click a chest to " + action + " it with " + config.getName() + ".");
	}
}
