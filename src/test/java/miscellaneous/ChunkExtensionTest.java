/*
 * Checks that ChunkExtension.getInventoryHoldersInRadius finds every inventory holder within the
 * radius. Around x=5 with radius 20, the chests at x -2, 3 and 20 are in range, while those at 28
 * and 40 are 23 and 35 away. The stone at 4 holds no inventory.
 */
package miscellaneous;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChunkExtensionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void findsTheChestsWithinTheRadiusChunkByChunk() throws Exception {
		// Console.run leaves Bukkit's static server set, so the world built here is still there
		// for the lookup; the three chests in range lie in chunks -1, 0 and 1.
		ChestFillerTest.console(folder.getRoot(), "place CHEST -2 64 3", "place CHEST 3 64 3", "place CHEST 20 64 3", "place CHEST 28 64 3",
				"place CHEST 40 64 3", "place STONE 4 64 3");
		Set<Integer> found = new HashSet<Integer>();
		for (InventoryHolder holder : ChunkExtension.getInventoryHoldersInRadius(new Location(Bukkit.getWorld("world"), 5, 64, 3),
				InventoryHolder.class, 20)) {
			found.add(((BlockState) holder).getBlock().getLocation().getBlockX());
		}
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(-2, 3, 20)), found);
	}
}
