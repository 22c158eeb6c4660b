package commands;

import miscellaneous.ChestConfig;
import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

import solrolix.LinkStateChanger;
import solrolix.StateChanger;

/**
 * /chestfiller link CONFIG: the next clicked chest is refilled from CONFIG on a timer.
 */
public class LinkCommand extends ConfigCommand {

	public LinkCommand(){
		super("link");
	}

	@Override
	protected StateChanger createInteraction(ChestFiller plugin, Player player, ChestConfig config){
		return new LinkStateChanger(plugin, player, config);
	}
}
