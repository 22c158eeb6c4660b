/*
 * Stand-in for a server's console (not the real server): loads the plug-in that plugin.yml names,
 * with the data folder plugins/<name> under the server folder, enables it and runs the lines typed
 * at it until `stop` or the end of input, then disables it and saves the world. README.md lists
 * the lines.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {

	/** The one argument is the server folder, "server" when none is given. */
	public static void main(String[] args) throws Exception {
		run(new File(args.length > 0 ? args[0] : "server"), new BufferedReader(new InputStreamReader(System.in, "UTF-8")),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
	}

	public static void run(File folder, BufferedReader in, PrintStream out) throws Exception {
		Map<String, Object> description = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		Server server = new Server(out);
		Bukkit.server = server;
		File worldFile = new File(folder, "world.yml");
		server.world.load(worldFile);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(folder, "plugins" + File.separator + name), name);
		plugin.onEnable();
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				runLine(server, plugin, (Map<?, ?>) description.get("commands"), line.trim().split("\\s+"));
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace(out);
			} catch (Exception e) {
				out.println("[console] cannot run '" + line.trim() + "': " + e);
			}
		}
		plugin.onDisable();
		server.world.save(worldFile);
	}

	private static void runLine(Server server, JavaPlugin plugin, Map<?, ?> commands, String[] words) throws Exception {
		if (words[0].equals("join") || words[0].equals("quit")) {
			server.getPlayer(words[1]).setOnline(words[0].equals("join"));
		} else if (words[0].equals("place")) {
			block(server, words, 2).setType(Material.valueOf(words[1]));
		} else if (words[0].equals("put")) {
			inventory(block(server, words, 1)).addItem(new ItemStack(Material.valueOf(words[4]), Integer.parseInt(words[5])));
		} else if (words[0].equals("cmd")) {
			if (!commands.containsKey(words[2])) {
				throw new IllegalArgumentException("plugin.yml declares no command " + words[2]);
			}
			plugin.onCommand(server.getPlayer(words[1]), new Command(words[2]), words[2], Arrays.copyOfRange(words, 3, words.length));
		} else if (words[0].equals("click")) {
			server.getPluginManager().callEvent(new PlayerInteractEvent(server.getPlayer(words[1]), Action.LEFT_CLICK_BLOCK, block(server, words, 2)));
		} else if (words[0].equals("take")) {
			Inventory inventory = inventory(block(server, words, 2));
			// The slot is emptied after the click event whatever listeners did, unlike a real
			// server, where a cancelled click leaves the inventory unchanged.
			server.getPluginManager().callEvent(new InventoryClickEvent(inventory));
			ItemStack[] contents = inventory.getContents();
			contents[Integer.parseInt(words[5])] = null;
			inventory.setContents(contents);
		} else if (words[0].equals("break")) {
			Block block = block(server, words, 2);
			// Unlike a real server, which keeps the block when a listener cancels the break event,
			// this console makes it air whatever the listeners did.
			server.getPluginManager().callEvent(new BlockBreakEvent(block, server.getPlayer(words[1])));
			block.setType(Material.AIR);
		} else if (words[0].equals("physics")) {
			server.getPluginManager().callEvent(new BlockPhysicsEvent(block(server, words, 1), Material.valueOf(words[4])));
		} else if (words[0].equals("wait")) {
			// These ticks run at once, not at a server's twenty per second, so "wait 600" ends a
			// 30-second timeout straight away.
			server.tick(Integer.parseInt(words[1]));
		} else if (words[0].equals("show")) {
			ItemStack[] contents = inventory(block(server, words, 1)).getContents();
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] != null) {
					server.out.println(i + " " + contents[i]);
				}
			}
		} else {
			throw new IllegalArgumentException("unknown line");
		}
	}

	/** The block at the three coordinates that start at words[from]. */
	private static Block block(Server server, String[] words, int from) {
		return server.world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	private static Inventory inventory(Block block) {
		if (!(block.getState() instanceof InventoryHolder)) {
			throw new IllegalArgumentException("the block holds no inventory");
		}
		return ((InventoryHolder) block.getState()).getInventory();
	}
}
