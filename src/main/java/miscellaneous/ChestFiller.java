/*
 * Plugin entry point and event listener that refills chests. onEnable creates the shared
 * collections, loads every yml chest config and then the saved links and autorefills, and starts a
 * refill timer per linked block. Pending per-player actions in interactions are used up by that
 * player's next left click on a block, which links a config, fills the block or snapshots it for
 * autorefill. Block breaks, physics updates and inventory clicks drop, restore or reschedule those
 * entries, and onDisable writes links and autorefills back to the plugin config.
 */
package miscellaneous;

import addons.LiteDater;
import addons.MetricsLite;

import commands.CommandFactory;
import commands.ICommand;

import input.YMLInputConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.DoubleChest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

import tasks.AutoRefillTask;
import tasks.FillTask;
import tasks.TimedTask;

import solrolix.AutoRefillStateChanger;
import solrolix.ConfigStateChanger;
import solrolix.FillStateChanger;
import solrolix.LinkStateChanger;
import solrolix.StateChanger;

/**
 * The main class of the plugin
 */
public class ChestFiller extends JavaPlugin implements Listener{

	/**
	 * Every config loaded from the ChestConfigs folder; name lookups scan it in order.
	 */
	private ArrayList<ChestConfig> chestConfigs;
	/**
	 * Maps a container block to the config it is refilled from; being a map key, a block has at
	 * most one config.
	 */
	private HashMap<Block, ChestConfig> bindings;
	/**
	 * Maps a block to the snapshot of contents that is written back into it after clicks and
	 * physics updates.
	 */
	private HashMap<Block, ItemStack[]> autoRefills;
	
	/**
	 * Holds only tasks whose config has triggerOnLooted set; onInventoryEvent checks it to see
	 * whether a timer is already pending.
	 */
	private ArrayList<TimedTask> scheduledTimings;
	/**
	 * Pending actions per player; getInteraction and removePreviousInteraction both act on the
	 * first entry for a player, compared by reference.
	 */
	private ArrayList<StateChanger>	interactions;
	
	@Override
	public void onEnable() {
		//Perform update check
		LiteDater update = new LiteDater(this, true);
		update.performUpdateCheck();
		
		// All collections exist before registerEvents, so no handler can see a null field.
		this.setChestConfigs(new ArrayList<ChestConfig>());
		this.setBindings(new HashMap<Block, ChestConfig>());
		this.autoRefills = new HashMap<Block, ItemStack[]>();
		this.interactions = new ArrayList<StateChanger>();
		this.scheduledTimings = new ArrayList<TimedTask>();
		getServer().getPluginManager().registerEvents(this, this);
		
		//Setting up our files
		if(!new File(this.getDataFolder().getPath()).exists()){
			this.getDataFolder().mkdirs();
		}
		this.saveDefaultConfig();
		
		File folder = null;
		File[] subFiles = this.getDataFolder().listFiles();
		if(subFiles == null){
			subFiles = new File[0];
		}
		// Searches the data folder for a ChestConfigs directory; default.yml is copied only when
		// none exists.
		for(int i = 0; i < subFiles.length; i++){
			 if(subFiles[i].isDirectory() && subFiles[i].getName().equals("ChestConfigs")){
				 folder = subFiles[i];
				 break;
			 }		
		}
		
		if(folder == null){
			this.saveResource("ChestConfigs/default.yml", false);
		}
		
		// Configs must be loaded before links, because loadLinks resolves each link's config name
		// against chestConfigs.
		this.loadChestConfigs();
		this.loadLinks();
		this.getLogger().info("ChestFiller enabled!");
		
		// An explicit iterator lets entries whose block holds no inventory be removed mid-loop
		// without a ConcurrentModificationException.
		Iterator<Map.Entry<Block, ChestConfig>> bindingIterator = this.getBindings().entrySet().iterator();
		while(bindingIterator.hasNext()){
			Map.Entry<Block, ChestConfig> binding = bindingIterator.next();
			try{
				this.sheduleTimedTask(((InventoryHolder)binding.getKey().getState()).getInventory(), binding.getValue());
			}catch(ClassCastException e){
				//The block was not a block which can contain items, the chest link will be removed.
				bindingIterator.remove();
			}
		}
		
		// A metrics IOException is ignored so that enabling still completes.
		try { 
		    MetricsLite metrics = new MetricsLite(this);
		    metrics.start();
		} catch (IOException e) {
		}
	}
	
	public ArrayList<StateChanger> getInteractions() {
		return interactions;
	}
	
	/**
	 * Delay in seconds is getTime() plus or minus up to getRandomness(). For example time 60,
	 * randomness 10, random 0.3 and sign -1 gives round(60 - 3) = 57 s, which is 1140 ticks.
	 */
	public void sheduleTimedTask(Inventory inv, ChestConfig chestConfig){
		//Generate a random time until the chestrefill from given the randomness
		int sign;
		if(Math.random() > 0.5){
			sign = 1;
		}else{
			sign = -1;
		}
		int time = (int) Math.round(chestConfig.getTime() + (Math.random() * chestConfig.getRandomness() * sign));
		
		//Initialize the bukkit timing	
		TimedTask task = new TimedTask(inv, chestConfig, this);
		// Bukkit delays are in ticks, 20 per second.
		task.runTaskLater(this, time * 20);
		
		//Save the timing for later use
		if(chestConfig.isTriggerOnLooted()){
			// Only looted-triggered tasks are recorded, for the duplicate check in
			// onInventoryEvent.
			this.scheduledTimings.add(task);
		}
	}
	
	/**
	 * Keys have the form "world,x,y,z" as written by saveLinks, and the value is a config name.
	 * When several configs share a name the last match wins, because the search does not break.
	 */
	public void loadLinks(){
		//Load previous links
		for(String loc : this.getConfig().getConfigurationSection("link").getKeys(false)){
			World w = Bukkit.getWorld(loc.split(",")[0]);
			if(w == null){
				continue;
			}
			Block block = w.getBlockAt(Integer.parseInt(loc.split(",")[1]), Integer.parseInt(loc.split(",")[2]), Integer.parseInt(loc.split(",")[3]));
			ChestConfig config = null;
			for(ChestConfig cf : this.getChestConfigs()){
				if(cf.getName().equals(this.getConfig().getConfigurationSection("link").getString(loc))){
					config = cf;
				}
			}
			if(config != null){
				this.getBindings().put(block, config);
			}else{
				this.getLogger().info("Config " + this.getConfig().getConfigurationSection("link").getString(loc) + " does not exist, invalid link has been removed.");
			}
		}
		
		//Load previous autorefills
		for(String loc : this.getConfig().getConfigurationSection("autorefill").getKeys(false)){
			// Each entry has its own try, so a failing entry, such as one whose world is not
			// loaded, is skipped and the rest still load.
			try{
				 World w = Bukkit.getWorld(loc.split(",")[0]);
				 Block block = w.getBlockAt(Integer.parseInt(loc.split(",")[1]), Integer.parseInt(loc.split(",")[2]), Integer.parseInt(loc.split(",")[3]));
			
				 ArrayList<ItemStack> itemStacks = new ArrayList<ItemStack>();
				 for(Map<String, Object> autorefill : (ArrayList<Map<String, Object>>) this.getConfig().getConfigurationSection("autorefill").get(loc)){
					 itemStacks.add(autorefill == null ? null : ItemStack.deserialize(autorefill));
				 }
				
				 // saveLinks wrote empty slots as null, so each stack comes back in its own slot.
				 this.autoRefills.put(block, itemStacks.toArray(new ItemStack[itemStacks.size()]));
			}catch(Exception e){
				
			}
		}
	}
	
	public void loadChestConfigs(){
		File folder = null;
		File[] subFiles = this.getDataFolder().listFiles();
		if(subFiles == null){
			subFiles = new File[0];
		}
		for(int i = 0; i < subFiles.length; i++){
			 if(subFiles[i].isDirectory() && subFiles[i].getPath().equals("ChestConfigs")){
				 folder = subFiles[i];
			 }		
		}
		
		// When no folder matched, the path is built under the data folder; mkdirs leaves an
		// existing folder unchanged.
		if(folder == null){
			folder = new File(this.getDataFolder() + File.separator + "ChestConfigs");
			folder.mkdirs();
		}
		File[] listOfFiles = folder.listFiles();
		if(listOfFiles == null){
			listOfFiles = new File[0];
		}
		
        for (int i = 0; i < listOfFiles.length; i++) {
          File f = listOfFiles[i];
          if (f.isDirectory()) {
            continue;
          }
          //Check file extension
          if(f.getName().split("\\.").length < 2 || !f.getName().split("\\.")[1].equalsIgnoreCase("yml")){
        	  continue;
          }
          
	      try (InputStream input = new FileInputStream(f)) {
		  	    
		  	    Yaml reader = new Yaml();
		  	    // The parsed YAML map and the file name are handed to the converter, and the
		  	    // resulting config is appended to chestConfigs.
		  	    this.getChestConfigs().add(new ChestConfig(new YMLInputConverter((Map<String, Object>) reader.load(input), f.getName())));
		  	    
	      } catch (IOException e) {
				//The file was just listed, so it exists; closing it fails only on an I/O error
	      }catch(YAMLException e){
			  // A file with YAML syntax errors is logged and skipped; the remaining files still
			  // load.
			  this.getLogger().info("The yml file " + f.getName() + " contains syntax errors: \n" + e.getMessage());
		  }
        }
	}
	
	
	@Override
	public void onDisable() {
		// Persisting here keeps links and autorefills across restarts.
		this.saveLinks();
		this.getLogger().info("ChestFiller disabled!");
	}
	
	/**
	 * Replaces the whole "link" and "autorefill" sections, with keys such as "world,10,64,-3".
	 */
	private void saveLinks() {
		//Save links
		HashMap<String, Object> bindings = new HashMap<String, Object>();
		for(Map.Entry<Block, ChestConfig> entry : this.getBindings().entrySet()){
			String loc = entry.getKey().getLocation().getWorld().getName();
			loc = loc + "," + entry.getKey().getLocation().getBlockX();
			loc = loc + "," + entry.getKey().getLocation().getBlockY();
			loc = loc + "," + entry.getKey().getLocation().getBlockZ();
			String config = entry.getValue().getName();
			bindings.put(loc, config);
		}
		
		this.getConfig().set("link", bindings);
		
		//Save autorefills
		HashMap<String, Object> autoRefills = new HashMap<String, Object>();
		for(Map.Entry<Block, ItemStack[]> entry : this.getAutoRefills().entrySet()){
			String loc = entry.getKey().getLocation().getWorld().getName();
			loc = loc + "," + entry.getKey().getLocation().getBlockX();
			loc = loc + "," + entry.getKey().getLocation().getBlockY();
			loc = loc + "," + entry.getKey().getLocation().getBlockZ();
			
			ArrayList<Map<String, Object>> itemStacks = new ArrayList<Map<String, Object>>();
			for(int i = 0; i < entry.getValue().length; i++){
				// Empty slots are written as null, so each stack keeps its slot.
				itemStacks.add(entry.getValue()[i] == null ? null : entry.getValue()[i].serialize());
			}

			autoRefills.put(loc, itemStacks);
		}
		
		this.getConfig().set("autorefill", autoRefills);
		
		// Nothing reaches disk until saveConfig writes the in-memory config.
		this.saveConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// args[0] selects the command and the rest are shifted down by one. For "/chestfiller link
		// default", args ["link","default"] becomes newArgs ["default"].
		if(cmd.getName().equalsIgnoreCase("chestfiller")){
			if(args.length >= 1){
				ICommand command = CommandFactory.getCommand(args[0]);
				
				String[] newArgs = new String[args.length - 1];
				for(int i = 1; i < args.length; i++){
					newArgs[i - 1] = args[i];
				}
				
				command.execute(this, (Player) sender, newArgs);
				return true;
			}else{
				this.getLogger().info("Invalid number of arguments.");
				sender.sendMessage("Invalid number of arguments.");
			}
		}else{
			this.getLogger().info("Unknown command: " + cmd + ".");
			sender.sendMessage("§eUnknown command: " + cmd + ".");
		}
		// Returning true in every branch keeps Bukkit from printing the usage text.
		return true;
	}
	
	/**
	 * Marks the player's first pending action finished and removes it, so a new action replaces
	 * rather than stacks.
	 */
	public void removePreviousInteraction(Player p) {
		boolean wasInteracting = false;
		StateChanger prevInteraction = null;
		
		for(StateChanger inter : this.interactions){
			if(inter.getPlayer() == p){
				wasInteracting = true;
				prevInteraction = inter;
				break;
			}
		}
		
		if(wasInteracting){
			prevInteraction.setFinished();
			this.interactions.remove(prevInteraction);
		}
	}
	
	/**
	 * Matches against name + ".yml", so "default" finds "default.yml"; returns null when nothing
	 * matches.
	 */
	public ChestConfig getConfig(String name){
		ChestConfig linkingConfig = null;
		for(ChestConfig cf : this.getChestConfigs()){
			if(cf.getName().equals(name + ".yml")){
				linkingConfig = cf;
				break;
			}
		}
		return linkingConfig;
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {				
		// Only left clicks on a block can use up a pending action.
		if(e.getAction() != Action.LEFT_CLICK_BLOCK){
			return;
		}

		if(this.getInteraction(e.getPlayer()) == null || this.getInteraction(e.getPlayer()).isFinished()){
			return;
		}
		
		//Player wants to perform some action
		
		Player p = null;
		ChestConfig linkingConfig = null;
		StateChanger curInteraction = null;
		for(StateChanger interaction : this.interactions){
			if(interaction.getPlayer() == e.getPlayer()){
				p = e.getPlayer();
				curInteraction = interaction;
				break;
			}
		}
		
		if(p != null){
			Block clickedBlock = e.getClickedBlock(); 
			// Only blocks whose state holds an inventory can be linked, filled or autorefilled.
			if(clickedBlock.getState() instanceof InventoryHolder){ 
				Inventory inv = ((InventoryHolder)clickedBlock.getState()).getInventory();
				
				// Link and fill actions are both read through ConfigStateChanger to get their
				// config.
				if(curInteraction instanceof LinkStateChanger){			
					linkingConfig = ((ConfigStateChanger) curInteraction).getChestConfig();
					
					//Scheduals the timing to refill the chest
					//if a chest was already linked with a config to this chest, it replaces the old link
					if(this.getBindings().containsKey(clickedBlock)){
						this.getBindings().remove(clickedBlock);
						p.sendMessage("§eThis chest is already linked with a config. Old link has been removed.");
					}
					
					this.getBindings().put(clickedBlock, linkingConfig);
					this.sheduleTimedTask(inv, linkingConfig);
					
					p.sendMessage("§eLinking successfull!");
					this.getLogger().info("Player " + p.getName() + " has successfully linked config " + linkingConfig.getName() + ".");
				}else if(curInteraction instanceof FillStateChanger){
					linkingConfig = ((ConfigStateChanger) curInteraction).getChestConfig();
					
					//Place the items of the configs into the block 
					(new FillTask(inv, linkingConfig, this)).run();
					
					p.sendMessage("§eBlock has been filled!");
					this.getLogger().info("Player " + p.getName() + " has successfully filled config " + linkingConfig.getName() + ".");
				}else if(curInteraction instanceof AutoRefillStateChanger){
					// The contents array is cloned so that later changes to the inventory array do
					// not alter the stored snapshot.
					this.getAutoRefills().put(clickedBlock, inv.getContents().clone());
					(new AutoRefillTask(inv, this.getAutoRefills().get(clickedBlock))).run();
					
					p.sendMessage("§eAutorefill has been applied!");
					this.getLogger().info("Player " + p.getName() + " has successfully linked autorefill at " + e.getClickedBlock().getLocation().toString() + ".");
				}		
			}else{
				p.sendMessage("§eThe block you clicked doesn't have an inventory.");
			}
			
			// The action is finished and removed whether or not the block had an inventory, so one
			// click always uses it up.
			curInteraction.setFinished();
			this.interactions.remove(curInteraction);
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		Block block = event.getBlock();
		
		if(this.getBindings().get(block) != null){
			this.getBindings().remove(block);
			this.getLogger().info("Chestconfig link has been removed on " + block.getLocation().toString() + ".");
			if(event.getPlayer() != null){
				event.getPlayer().sendMessage("§eChestconfig link has been removed.");
			}
		}
		if(this.getAutoRefills().get(block)!= null){			
			this.getAutoRefills().remove(block);
			this.getLogger().info("Autorefill link has been removed on " + block.getLocation().toString() + ".");
			if(event.getPlayer() != null){
				event.getPlayer().sendMessage("§eAutorefill link has been removed.");
			}
		}
	}
	
	@EventHandler
	public void onBlockEvent(BlockPhysicsEvent e){
		if(this.getAutoRefills().get(e.getBlock()) != null){
			Block autoRefillBlock = e.getBlock();
			ItemStack[] savedItems = this.getAutoRefills().get(autoRefillBlock);

			if(!e.getChangedType().isBlock()){
				this.getAutoRefills().remove(e.getBlock());
			}
			if(autoRefillBlock.getState() instanceof InventoryHolder){
				(new AutoRefillTask(((InventoryHolder) e.getBlock().getState()).getInventory(), savedItems)).runTaskLater(this, 1);
			}
		}
	}
	
	public HashMap<Block, ItemStack[]> getAutoRefills() {
		return autoRefills;
	}

	@EventHandler
	public void onInventoryEvent(InventoryClickEvent e){
		// Only inventories held by a block or a double chest matter; other inventories are ignored.
		if(!(e.getInventory().getHolder() instanceof BlockState) && !(e.getInventory().getHolder() instanceof DoubleChest)){
			return;
		}
		
		//Chests linked with a config
		if(e.getInventory().getHolder() instanceof DoubleChest){
			Inventory leftInv = ((DoubleChestInventory) e.getInventory()).getLeftSide();
			Inventory rightInv = ((DoubleChestInventory) e.getInventory()).getRightSide();
			
			if(!this.getBindings().containsKey(((BlockState) leftInv.getHolder()).getBlock()) && !this.getBindings().containsKey(((BlockState) rightInv.getHolder()).getBlock())){
				return;
			}
		}else if(bindings.containsKey(((BlockState) e.getInventory().getHolder()).getBlock())){
			//Only renew the refill when the events is a looted event
			TimedTask oldTask = new TimedTask(e.getInventory(), bindings.get(((BlockState) e.getInventory().getHolder()).getBlock()), this);
			Block tempBlock = ((BlockState) e.getInventory().getHolder()).getBlock();
			
			//Only if the chest has the "triggerOnLooted" setting is true
			if(bindings.get(tempBlock).isTriggerOnLooted()){	
				//Only if it was the initial event
				for(TimedTask task : this.scheduledTimings){
					if(task.equals(oldTask)){
						return;
					}
				}
				
				this.sheduleTimedTask(e.getInventory(), 
					bindings.get(((BlockState) e.getInventory().getHolder()).getBlock()));
				return;
			}
		}
		
		//Refill the chest of an autorefill
		Block block;
		ItemStack[] savedItems = null;
		if(e.getInventory().getHolder() instanceof DoubleChest){
			Inventory leftInv = ((DoubleChestInventory) e.getInventory()).getLeftSide();
			Inventory rightInv = ((DoubleChestInventory) e.getInventory()).getRightSide();
			
			// Each autorefill entry is compared by location with the left half, then the right
			// half; the first hit supplies the saved items.
			for (Map.Entry<Block, ItemStack[]> autoRefill : this.getAutoRefills().entrySet()) {
				block = ((BlockState) leftInv.getHolder()).getBlock();
				if(autoRefill.getKey().getLocation().equals(block.getLocation())){
					savedItems = autoRefill.getValue();
					break;
				}
				block = ((BlockState) rightInv.getHolder()).getBlock();
				if(autoRefill.getKey().getLocation().equals(block.getLocation())){
					savedItems = autoRefill.getValue();
					break;
				}
			}
		}else{
			block = ((BlockState) e.getInventory().getHolder()).getBlock();
			
			savedItems = this.getAutoRefills().get(block);
		}
		// Restoring one tick later lets the click finish before the contents are reset.
		if(savedItems != null){
			(new AutoRefillTask(e.getInventory(), savedItems)).runTaskLater(this, 1);
		}
	}


	public HashMap<Block, ChestConfig> getBindings() {
		return bindings;
	}

	/**
	 * Returns the first action whose player is the same object as p, or null.
	 */
	public StateChanger getInteraction(Player p){
		for(StateChanger sc : this.interactions){
			if(sc.getPlayer() == p){
				return sc;
			}
		}
		return null;
	}
	
	public void setBindings(HashMap<Block, ChestConfig> bindings) {
		this.bindings = bindings;
	}

	public ArrayList<ChestConfig> getChestConfigs() {
		return chestConfigs;
	}

	public void setChestConfigs(ArrayList<ChestConfig> chestConfigs) {
		this.chestConfigs = chestConfigs;
	}

	public ArrayList<TimedTask> getScheduledTimings() {
		return scheduledTimings;
	}
	
}
