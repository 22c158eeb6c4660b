/*
 * Collects inventory-holding tile entities within a radius of a location. A breadth-first search
 * starts at the location's chunk and queues each edge-adjacent chunk at most once when its nearest
 * point lies within the radius. Each visited chunk's tile entities are then filtered by their exact
 * block distance to the location.
 */
package miscellaneous;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.InventoryHolder;

public class ChunkExtension {

	/**
	 * Blocks per chunk side; chunk coordinate times 16 gives the chunk's lowest block x or z.
	 */
	public static final int CHUNK_WIDTH = 16;
	
	/**
	 * Gets the chunks around the given chunk
	 * @param chunk the chunk to get the neighbours from
	 * @return the 4 chunks 
	 */
	private static ArrayList<Chunk> getNeighbouringChunks(Chunk chunk){
		// Returns only the four edge neighbours; diagonal chunks are reached through them.
		World world = chunk.getWorld();
		ArrayList<Chunk> chunks = new ArrayList<Chunk>(4);
		
		chunks.add(world.getChunkAt(chunk.getX(), chunk.getZ() + 1));
		chunks.add(world.getChunkAt(chunk.getX(), chunk.getZ() - 1));
		chunks.add(world.getChunkAt(chunk.getX() + 1, chunk.getZ()));
		chunks.add(world.getChunkAt(chunk.getX() - 1, chunk.getZ()));
		
		return chunks;
	}
	
	/**
	 * Gets all blocks from a specific type in a given radius from a location
	 * @param loc the location
	 * @param invClass the class the block needs to be
	 * @param radius the specific radius
	 * @return the blocks
	 */
	public static ArrayList<InventoryHolder> getInventoryHoldersInRadius(Location loc, Class<InventoryHolder> invClass, int radius){
		ArrayList<InventoryHolder> inventoryHolders = new ArrayList<InventoryHolder>();
		
		Queue<Chunk> queue = new LinkedList<Chunk>();
		queue.add(loc.getChunk());
		
		HashSet<Chunk> visitedChunks = new HashSet<Chunk>();
		// The start chunk is marked visited at once, so it is never queued again.
		visitedChunks.add(loc.getChunk());
		
		while(!queue.isEmpty()){
			Chunk chunk = queue.poll();
			
			inventoryHolders.addAll(getInventoryHoldersInChunk(chunk, invClass, loc, radius));
			
			//Breadth-first search over the neighbouring chunks within the radius
			for(Chunk ch : getNeighbouringChunks(chunk)){
				// The test uses the chunk's nearest point: chunk (1,0) against loc (0,0) gives a
				// distance of 16, chunk (-1,0) against loc (1,0) a distance of 1.
				if(!visitedChunks.contains(ch) && distanceBetween(ch, loc) <= radius){
					queue.add(ch);
					visitedChunks.add(ch);
				}
			}
		}
		
		return inventoryHolders;
	}
	
	/**
	 * Gets the given type of blocks in a chunk within a given radius
	 * @param chunk the chunk to be processed
	 * @param invClass the class the block needs to be
	 * @param loc the center location
	 * @param radius the radius within the blocks are returned
	 * @return the list of blocks
	 */
	private static ArrayList<InventoryHolder> getInventoryHoldersInChunk(Chunk chunk, Class<InventoryHolder> invClass, Location loc, int radius){
		ArrayList<InventoryHolder> inventoryHolders = new ArrayList<InventoryHolder>();
		
		//Return only InventoryHolder blocks
		for(BlockState blockState : chunk.getTileEntities()){
			if(blockState instanceof InventoryHolder){
				// Uses full three-dimensional distance, so height difference counts toward the
				// radius.
				if(blockState.getBlock().getLocation().distance(loc) <= radius){
					inventoryHolders.add((InventoryHolder) blockState);
				}
			}
		}
		
		return inventoryHolders;
	}
	
	/**
	 * Gets the distance between a chunk and a location
	 * @param c1 the chunk
	 * @param loc the location
	 * @return the distance between them
	 */
	public static double distanceBetween(Chunk c1, Location loc){
		// Only x and z are used, each measured to the nearer edge of the chunk and 0 inside it. For
		// chunk (2,-1), which spans x 32 to 48 and z -16 to 0, and loc x=5, z=3: 27² + 3² = 738,
		// about 27.2.
		double width = Math.pow(Math.max(0, Math.max(c1.getX() * CHUNK_WIDTH - loc.getX(), loc.getX() - (c1.getX() + 1) * CHUNK_WIDTH)), 2);
		double height = Math.pow(Math.max(0, Math.max(c1.getZ() * CHUNK_WIDTH - loc.getZ(), loc.getZ() - (c1.getZ() + 1) * CHUNK_WIDTH)), 2);
		return Math.sqrt(width + height);
	}
}
