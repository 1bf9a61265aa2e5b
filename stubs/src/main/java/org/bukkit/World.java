// Stand-in for the Bukkit server API (not the real one): the world a player is in; an item dropped in it is printed to the console.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.inventory.ItemStack;

public class World {
	private final PrintStream console;

	public World(PrintStream console){
		this.console = console;
	}

	public void dropItem(Location location, ItemStack item){
		console.println("Dropped " + item.getType() + " x" + item.getAmount());
	}
}
