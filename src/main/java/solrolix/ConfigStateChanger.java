/*
 * Adds to a player's timed interaction the ChestConfig it acts on, which the fill and link timeout
 * subclasses inherit.
 */
package solrolix;

import miscellaneous.ChestConfig;
import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

public abstract class ConfigStateChanger extends StateChanger {

    /**
     * Set only by the constructor and read through getChestConfig.
     */
    protected ChestConfig chestConfig;

    public ConfigStateChanger(ChestFiller plugin, Player player, ChestConfig chestConfig) {
        super(plugin, player);
        this.chestConfig = chestConfig;
    }

    public ChestConfig getChestConfig() {
        return chestConfig;
    }
}
