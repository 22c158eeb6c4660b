package commands;

import miscellaneous.ChestConfig;
import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

import solrolix.FillStateChanger;
import solrolix.StateChanger;

/**
 * /chestfiller fill CONFIG: the next clicked chest is filled from CONFIG once.
 */
public class FillCommand extends ConfigCommand {

	public FillCommand(){
		super("fill");
	}

	@Override
	protected StateChanger createInteraction(ChestFiller plugin, Player player, ChestConfig config){
		return new FillStateChanger(plugin, player, config);
	}
}
