// Stand-in for the Bukkit server API (not the real one): a player clicks a slot of their inventory, or outside it (a slot below 0).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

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

	public SlotType getSlotType(){
		return slot < 0 ? SlotType.OUTSIDE : slot >= PlayerInventory.SLOTS ? SlotType.ARMOR : SlotType.CONTAINER;
	}

	/** There is no item outside the inventory. */
	public ItemStack getCurrentItem(){
		return slot < 0 ? null : player.getInventory().getItem(slot);
	}

	public void setCurrentItem(ItemStack item){
		player.getInventory().setItem(slot, item);
	}
}
