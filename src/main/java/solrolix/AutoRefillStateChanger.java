package solrolix;

import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;

/**
 * BukkitRunnable that removes the autorefill interaction from the plugin's interactions
 * if it hasn't finished already
 */
public class AutoRefillStateChanger extends StateChanger {

    public AutoRefillStateChanger(ChestFiller plugin, Player player) {
        super(plugin,player);
    }

    @Override
    public void run() {
        // finished is set once the interaction completes, so the timeout only acts on setups still
        // pending.
        if(!finished) {
            // Messages go only to online players, but the interaction is removed either way.
            if(player.isOnline())
                player.sendMessage("§eAutorefill setup ended due to timeout.");
            plugin.getInteractions().remove(this);
        }
    }

}
