// Stand-in for the Bukkit server API (not the real one): an online player, whose messages are printed to the console.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity, CommandSender {
	private final Server server;
	private final String name;
	private final PrintStream console;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<String>();

	public Player(Server server, String name, PrintStream console){
		this.server = server;
		this.name = name;
		this.console = console;
	}

	public String getName(){
		return name;
	}

	public Server getServer(){
		return server;
	}

	public World getWorld(){
		return new World(console);
	}

	public Location getLocation(){
		return new Location();
	}

	public PlayerInventory getInventory(){
		return inventory;
	}

	public ItemStack getItemInHand(){
		return inventory.getItem(0);
	}

	/** There is no game client to send the inventory to. */
	public void updateInventory(){
	}

	public void addPermission(String node){
		permissions.add(node.toLowerCase());
	}

	public boolean hasPermission(String node){
		return permissions.contains(node.toLowerCase());
	}

	public void sendMessage(String message){
		console.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}
}
