/*
 * Stand-in for the usage metrics (not the real ones): no metrics server can be reached here, so
 * nothing is sent.
 */
package addons;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {

	public MetricsLite(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}
