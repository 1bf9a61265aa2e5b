// Stand-in for the Bukkit server API (not the real one): the kinds of inventory, and of the slots that can be clicked.
package org.bukkit.event.inventory;

public enum InventoryType {
	PLAYER;

	public enum SlotType {
		ARMOR, CONTAINER, OUTSIDE
	}
}
