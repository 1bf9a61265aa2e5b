// Stand-in for the Bukkit server API (not the real one): a player clicks a slot of their inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player player;
	private final int slot;

	public InventoryClickEvent(Player player, int slot){
		this.player = player;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked(){
		return player;
	}

	public ItemStack getCurrentItem(){
		return player.getInventory().getItem(slot);
	}

	public void setCurrentItem(ItemStack item){
		player.getInventory().setItem(slot, item);
	}
}
