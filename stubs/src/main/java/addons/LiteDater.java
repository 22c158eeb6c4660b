/*
 * Stand-in for the update checker (not the real one): no update server can be reached here, so
 * the check finds nothing to report.
 */
package addons;

import org.bukkit.plugin.java.JavaPlugin;

public class LiteDater {

	public LiteDater(JavaPlugin plugin, boolean enabled) {
	}

	public void performUpdateCheck() {
	}
}
