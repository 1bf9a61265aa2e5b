package main;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * This tracks online players and removes helmets that BlockHead created from clicks and death
 * drops.
 */
public class BlockHeadListener extends BlockHeadVar implements Listener{
	
	private final BlockHead plugin;
	
	public BlockHeadListener(BlockHead plugin){
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		
		//Add player
		BlockHeadVar.Players.add(event.getPlayer().getName());
		
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		
		//Remove player. The players after them move down one place, so their slots move with them.
		index = Players.indexOf(event.getPlayer().getName());
		BlockHeadVar.Players.remove(event.getPlayer().getName());
		System.arraycopy(TheItemId, index + 1, TheItemId, index, Players.size() - index);
		System.arraycopy(TheItemName, index + 1, TheItemName, index, Players.size() - index);
		System.arraycopy(Virtual, index + 1, Virtual, index, Players.size() - index);
		TheItemId[Players.size()] = 0;TheItemName[Players.size()] = null;Virtual[Players.size()] = false;
		
	}
	
	/*
	 * Taking the helmet off
	 * Help: Virtual = true: If a player put on a helmet with BlockHead
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		
		final Player p = plugin.getServer().getPlayer(event.getWhoClicked().getName());
		index = Players.indexOf(p.getName());
		
		// This only acts after BlockHead put on a helmet. Any click then clears Virtual, whether
		// or not the item matched.
		if(Virtual[index]){
			
			// A clicked helmet matching the recorded id becomes air, so it cannot be taken out of
			// the inventory. Outside the inventory there is no item.
			if(event.getSlotType() == SlotType.ARMOR && event.getCurrentItem() != null && event.getCurrentItem().getTypeId() == TheItemId[index]){
				event.setCurrentItem(new ItemStack(Material.AIR));
				TheItemId[index] = 0;
			}
			if(event.getSlotType() == SlotType.ARMOR && event.getCurrentItem() != null && event.getCurrentItem().getType().toString().equals(TheItemName[index])){
				event.setCurrentItem(new ItemStack(Material.AIR));
				TheItemName[index] = "";
			}Virtual[index] = false;
			
		}
	
	}
		
	/*
	 * When a player dies with the item
	 * Help: Virtual = true: If a player put on a helmet with BlockHead
	 */
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event){
		
		final Player p = event.getEntity();
		index = Players.indexOf(p.getName());
		final List<ItemStack> Drop = event.getDrops();
		
		if(Virtual[index]){
			
			// new ItemStack(id) has an amount of 1, matching the single item BlockHead put on. A
			// matching drop is turned into air.
			if(Drop.contains(new ItemStack(TheItemId[index]))){
				Drop.set(Drop.indexOf(new ItemStack(TheItemId[index])), new ItemStack(Material.AIR));
				TheItemId[index] = 0;
				Virtual[index] = false;
				return;
			}
			
			if(Drop.contains(new ItemStack(Material.getMaterial(BlockHeadVar.TheItemName[index])))){
				Drop.set(Drop.indexOf(new ItemStack(Material.getMaterial(BlockHeadVar.TheItemName[index]))), new ItemStack(Material.AIR));
				TheItemName[index] = "";
			}
			Virtual[index] = false;
			
		}
	
	}

}
