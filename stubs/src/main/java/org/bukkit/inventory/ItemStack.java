// Stand-in for the Bukkit server API (not the real one): a stack of one material.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private int amount = 1;

	public ItemStack(Material type){
		if(type == null)throw new IllegalArgumentException("Material cannot be null");
		this.type = type;
	}

	public ItemStack(int type){
		this(Material.getMaterial(type));
	}

	public ItemStack(ItemStack stack){
		this(stack.type);
		amount = stack.amount;
	}

	public Material getType(){
		return type;
	}

	public int getTypeId(){
		return type.ordinal();
	}

	public int getAmount(){
		return amount;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}

	/**
	 * Compares only type and amount; Bukkit also compares durability and item meta.
	 */
	@Override
	public boolean equals(Object other){
		return other instanceof ItemStack && ((ItemStack) other).type == type && ((ItemStack) other).amount == amount;
	}

	@Override
	public int hashCode(){
		return type.hashCode() * 31 + amount;
	}
}
