// Stand-in for the Bukkit server API (not the real one): a player as the clicker of an inventory.
package org.bukkit.entity;

public interface HumanEntity {
	String getName();
}
