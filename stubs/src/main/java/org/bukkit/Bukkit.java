/*
 * Stand-in for the server API (not the real server): static access to the one running stand-in
 * Server that the Console sets up.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	public static Player[] getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : server.players.values()) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online.toArray(new Player[online.size()]);
	}

	public static void broadcastMessage(String message) {
		server.out.println("[broadcast] " + message);
	}

	public static Logger getLogger() {
		return server.logger;
	}
}
