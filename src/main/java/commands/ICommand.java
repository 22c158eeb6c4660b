package commands;

import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

/**
 * A /chestfiller subcommand; args are the words after the subcommand's name.
 */
public interface ICommand {
	public void execute(ChestFiller plugin, Player player, String[] args);
}
