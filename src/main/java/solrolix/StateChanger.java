package solrolix;

import miscellaneous.ChestFiller;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A player's pending action, used up by that player's next left click on a block; its run() is
 * the timeout that ends the action when it is not finished by then.
 */
public abstract class StateChanger extends BukkitRunnable {

    protected ChestFiller plugin;
    protected Player player;
    protected boolean finished;

    public StateChanger(ChestFiller plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished() {
        this.finished = true;
    }
}
