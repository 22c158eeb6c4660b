package commands;

import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

/**
 * Answers a subcommand name that CommandFactory does not know.
 */
public class UnknownCommand implements ICommand {

	private String name;

	public UnknownCommand(String name){
		this.name = name;
	}

	@Override
	public void execute(ChestFiller plugin, Player player, String[] args){
		player.sendMessage("§eUnknown subcommand: " + name + ". Use link CONFIG, fill CONFIG or autorefill.");
	}
}
