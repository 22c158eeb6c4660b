/*
 * Stand-in for the server (not the real one): one world, the players by name, the plug-in's event
 * listeners and a tick scheduler, all printing to the console's output.
 */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

	final PrintStream out;
	final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final Logger logger;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<Long, List<Runnable>> scheduled = new HashMap<Long, List<Runnable>>();
	private long currentTick;

	public Server(PrintStream out) {
		this.out = out;
		this.logger = createLogger("server");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** A logger whose every line is printed marked with [who]. */
	public Logger createLogger(final String who) {
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				for (String line : String.valueOf(record.getMessage()).split("\n")) {
					if (!line.isEmpty()) {
						out.println("[" + who + "] " + line);
					}
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return logger;
	}

	/** Runs the task after delay ticks; a delay below one tick waits one tick. */
	public void schedule(Runnable task, long delay) {
		long tick = currentTick + Math.max(1, delay);
		if (!scheduled.containsKey(tick)) {
			scheduled.put(tick, new ArrayList<Runnable>());
		}
		scheduled.get(tick).add(task);
	}

	/** Runs the scheduler for that many ticks; a task that throws is printed, as a server does. */
	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			List<Runnable> due = scheduled.remove(++currentTick);
			for (int j = 0; due != null && j < due.size(); j++) {
				try {
					due.get(j).run();
				} catch (RuntimeException e) {
					e.printStackTrace(out);
				}
			}
		}
	}

	Player getPlayer(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new Player(name, out));
		}
		return players.get(name);
	}
}
