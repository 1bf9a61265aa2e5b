// Stand-in for the Bukkit server API (not the real one): a player's 36 slots (slot 0 is the hand) and, as slot 39, the helmet.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
	public static final int SLOTS = 36, HELMET = 39;
	private final ItemStack[] items = new ItemStack[HELMET + 1];

	/** The stack in that slot; AIR with amount 0 when it is empty. */
	public ItemStack getItem(int slot){
		if(items[slot] != null)return items[slot];
		ItemStack air = new ItemStack(Material.AIR);
		air.setAmount(0);
		return air;
	}

	/** AIR, null or an amount below 1 empties the slot. */
	public void setItem(int slot, ItemStack item){
		items[slot] = item == null || item.getType() == Material.AIR || item.getAmount() < 1 ? null : item;
	}

	public ItemStack getHelmet(){
		return items[HELMET];
	}

	public void setHelmet(ItemStack helmet){
		setItem(HELMET, helmet);
	}

	/** Each stack goes into the first empty slot; those that find none are given back by their argument's index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks){
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for(int i = 0; i < stacks.length; i++){
			if(stacks[i].getType() == Material.AIR || stacks[i].getAmount() < 1)continue;
			int slot = 0;
			while(slot < SLOTS && items[slot] != null)slot++;
			if(slot < SLOTS)items[slot] = new ItemStack(stacks[i]);
			else left.put(i, stacks[i]);
		}
		return left;
	}

	public void removeItem(ItemStack... stacks){
		for(ItemStack stack : stacks){
			int left = stack.getAmount();
			for(int slot = 0; slot < SLOTS && left > 0; slot++){
				if(items[slot] != null && items[slot].getType() == stack.getType()){
					int taken = Math.min(left, items[slot].getAmount());
					left -= taken;
					items[slot].setAmount(items[slot].getAmount() - taken);
					setItem(slot, items[slot]);
				}
			}
		}
	}
}
