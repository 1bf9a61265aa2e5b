// Stand-in for the Bukkit server API (not the real one): who runs a command.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	String getName();
	Server getServer();
	boolean hasPermission(String node);
	void sendMessage(String message);
}
