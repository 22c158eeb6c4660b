package commands;

import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

import solrolix.AutoRefillStateChanger;

/**
 * /chestfiller autorefill: the next clicked chest keeps its contents.
 */
public class AutoRefillCommand implements ICommand {

	@Override
	public void execute(ChestFiller plugin, Player player, String[] args){
		CommandFactory.startInteraction(plugin, player, new AutoRefillStateChanger(plugin, player),
				"§eLeft click a chest to keep its contents.");
	}
}
