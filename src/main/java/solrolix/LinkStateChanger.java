package solrolix;

import miscellaneous.ChestConfig;
import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

/**
 * BukkitRunnable that removes the linkchest interaction from the plugin's interactions
 * if it hasn't finished already
 */
public class LinkStateChanger extends ConfigStateChanger {

    public LinkStateChanger(ChestFiller plugin, Player player, ChestConfig chestConfig) {
        super(plugin,player,chestConfig);
    }

    @Override
    public void run() {
        // Does nothing if linking already completed before the timeout fired.
        if(!finished) {
            // The player may have logged off; the entry is still removed so it does not linger.
            if(player.isOnline())
                player.sendMessage("§eLinking procedure ended due to timeout.");
            plugin.getInteractions().remove(this);
        }
    }

}
