package miscellaneous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Console;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the plug-in does, each part through the stand-in server's console as a person types it.
 */
public class ChestFillerTest {

	/** Refilled every 2 seconds (40 ticks) while one player is online. */
	private static final String LOOT = "time: 2\nmessage: Refilled\nplayers_required: 1\n"
			+ "items:\n  gem:\n    id: 264\n    amount: 3\n    chance: 1\n    enchantments:\n      DAMAGE_ALL: 2\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs the console in the server folder on the lines and gives what it printed. */
	public static String console(File server, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The lines are joined into one reader; Console.run stops at a stop line or at the end of
		// input, and disables the plug-in either way.
		Console.run(server, new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	/** A server folder whose only chest config is loot.yml. */
	private File server(String loot) throws Exception {
		File configs = new File(folder.getRoot(), "plugins/ChestFiller/ChestConfigs");
		configs.mkdirs();
		Files.write(new File(configs, "loot.yml").toPath(), loot.getBytes("UTF-8"));
		return folder.getRoot();
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty parts, so parts minus one equals the number of
		// matches: "a-b-" split on "-" gives 3 parts, so 2. Pattern.quote makes brackets such as
		// those in "[broadcast]" literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void startWritesTheFilesAndLoadsTheDefaultConfig() throws Exception {
		String out = console(folder.getRoot(), "stop");
		assertTrue(out.contains("[ChestFiller] ChestFiller enabled!"));
		// No [server] line means nothing went wrong while loading the default config.
		assertFalse(out, out.contains("[server]"));
		assertTrue(new File(folder.getRoot(), "plugins/ChestFiller/config.yml").isFile());
		assertTrue(new File(folder.getRoot(), "plugins/ChestFiller/ChestConfigs/default.yml").isFile());
		// A non-yml file in ChestConfigs must not keep the next start from enabling the plug-in.
		new File(folder.getRoot(), "plugins/ChestFiller/ChestConfigs/notes").createNewFile();
		assertTrue(console(folder.getRoot(), "stop").contains("[ChestFiller] ChestFiller enabled!"));
	}

	@Test
	public void linkedChestIsRefilledOnlyWhileEnoughPlayersAreOnline() throws Exception {
		// alice links while offline, so the first 40 ticks give no refill (players_required is 1)
		// and STONE 5 is shown. After she joins, 40 ticks give one refill that replaces it.
		// Linking the same chest again prints the already-linked message.
		String out = console(server(LOOT), "place CHEST 0 64 0", "put 0 64 0 STONE 5", "cmd alice chestfiller link loot",
				"click alice 0 64 0", "wait 40", "show 0 64 0", "join alice", "wait 40", "show 0 64 0",
				"cmd alice chestfiller link loot", "click alice 0 64 0");
		assertEquals(out, 1, count(out, "[broadcast] Refilled"));
		assertEquals(out, 1, count(out, "0 STONE 5"));
		assertTrue(out, out.contains("0 DIAMOND 3 {DAMAGE_ALL=2}"));
		assertTrue(out, out.contains("[alice] §eThis chest is already linked with a config. Old link has been removed."));
	}

	@Test
	public void lootedTriggerWaitsForAClickInTheInventory() throws Exception {
		// Over 200 ticks the 40-tick timer would fire five times, but only two refills are
		// expected. With trigger_on_looted the chest waits for a click in its inventory, which
		// each take line sends as an InventoryClickEvent.
		String out = console(server(LOOT + "trigger_on_looted: true\n"), "join alice", "place CHEST 0 64 0",
				"cmd alice chestfiller link loot", "click alice 0 64 0", "wait 100", "take alice 0 64 0 0",
				"take alice 0 64 0 0", "wait 100");
		assertEquals(out, 2, count(out, "[broadcast] Refilled"));
	}

	@Test
	public void fillFillsTheChestOnce() throws Exception {
		String out = console(server(LOOT), "join alice", "place CHEST 0 64 0", "cmd alice chestfiller fill loot",
				"click alice 0 64 0", "wait 100", "show 0 64 0");
		assertTrue(out, out.contains("[alice] §eBlock has been filled!"));
		// The surrounding newlines make sure the DIAMOND entry is a whole show line for slot 0.
		assertTrue(out, out.contains("\n0 DIAMOND 3 {DAMAGE_ALL=2}\n"));
		assertFalse(out, out.contains("[broadcast]"));
	}

	@Test
	public void autorefillPutsBackWhatIsTakenUntilPhysicsRemovesIt() throws Exception {
		// The chest starts with DIAMOND 5. Two of the three shows are expected to print it back
		// after a take, and none to print APPLE. The second chest, replaced by stone and then sent
		// a physics event, must cause no exception.
		String out = console(server(LOOT), "place CHEST 0 64 0", "put 0 64 0 DIAMOND 5", "cmd alice chestfiller autorefill",
				"click alice 0 64 0", "take alice 0 64 0 0", "wait 1", "show 0 64 0", "put 0 64 0 APPLE 3",
				"physics 0 64 0 STONE", "wait 1", "show 0 64 0", "physics 0 64 0 DIAMOND", "wait 1",
				"take alice 0 64 0 0", "wait 1", "show 0 64 0", "place CHEST 1 64 0", "cmd alice chestfiller autorefill",
				"click alice 1 64 0", "place STONE 1 64 0", "physics 1 64 0 STONE");
		assertTrue(out, out.contains("[alice] §eAutorefill has been applied!"));
		assertEquals(out, 2, count(out, "0 DIAMOND 5"));
		assertFalse(out, out.contains("APPLE") || out.contains("Exception"));
	}

	@Test
	public void pendingActionEndsAtItsTimeoutAndANewOneReplacesIt() throws Exception {
		// TIMEOUT is 600 ticks, so the first link ends before the click. The second link is then
		// replaced by the fill, so exactly one timeout message is expected, even after the final
		// 600 ticks.
		String out = console(server(LOOT), "join alice", "place CHEST 0 64 0", "cmd alice chestfiller link loot",
				"wait 600", "click alice 0 64 0", "cmd alice chestfiller link loot", "cmd alice chestfiller fill loot",
				"click alice 0 64 0", "wait 600");
		assertEquals(out, 1, count(out, "[alice] §eLinking procedure ended due to timeout."));
		assertFalse(out, out.contains("Linking successfull"));
		assertTrue(out, out.contains("[alice] §eBlock has been filled!"));
	}

	@Test
	public void breakingALinkedChestRemovesTheLink() throws Exception {
		// Breaking the chest removes the link, so a new chest at the same place gets no refill in
		// the next 100 ticks.
		String out = console(server(LOOT), "join alice", "place CHEST 0 64 0", "cmd alice chestfiller link loot",
				"click alice 0 64 0", "break alice 0 64 0", "place CHEST 0 64 0", "wait 100");
		assertTrue(out, out.contains("[alice] §eChestconfig link has been removed."));
		assertFalse(out, out.contains("[broadcast]"));
	}

	@Test
	public void linksAndAutorefillsOutliveAStop() throws Exception {
		File server = server(LOOT);
		// The stop disables the plug-in and saves the world, so the second run below starts from
		// the saved config.yml and world.yml.
		console(server, "place CHEST 0 64 0", "cmd alice chestfiller link loot", "click alice 0 64 0", "place CHEST 5 64 5",
				"put 5 64 5 DIAMOND 5", "cmd alice chestfiller autorefill", "click alice 5 64 5", "stop");
		// Entries for a world that is not loaded come first and are skipped.
		File config = new File(server, "plugins/ChestFiller/config.yml");
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), "UTF-8").replace("link:\n", "link:\n  nether,0,64,0: loot.yml\n")
				.replace("autorefill:\n", "autorefill:\n  nether,1,64,1: []\n").getBytes("UTF-8"));
		// After alice joins, 40 ticks are enough for the chest linked before the stop to refill.
		// Taking slot 0 from the autorefill chest is followed by DIAMOND 5 returning, showing that
		// both outlived the stop.
		String out = console(server, "join alice", "wait 40", "take alice 5 64 5 0", "wait 1", "show 5 64 5");
		assertTrue(out, out.contains("[broadcast] Refilled"));
		assertTrue(out, out.contains("0 DIAMOND 5"));
	}

	@Test
	public void mistakesAreAnswered() throws Exception {
		// Each line makes one mistake: no subcommand, an unknown one, an unknown config, fill
		// without a config, and autorefill on a stone block.
		String out = console(server(LOOT), "cmd alice chestfiller", "cmd alice chestfiller drop", "cmd alice chestfiller link nope",
				"cmd alice chestfiller fill", "place STONE 0 64 0", "cmd alice chestfiller autorefill", "click alice 0 64 0");
		assertTrue(out, out.contains("[alice] Invalid number of arguments."));
		assertTrue(out, out.contains("[alice] §eUnknown subcommand: drop."));
		assertTrue(out, out.contains("[alice] §eThe chest config nope does not exist."));
		assertTrue(out, out.contains("[alice] §eName the chest config to fill with"));
		assertTrue(out, out.contains("[alice] §eThe block you clicked doesn't have an inventory."));
	}
}
