// Stand-in for the Bukkit server API (not the real one): the online players and the plugin manager. standin.StandInServer runs it from a console.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	/** The online players by their names in lower case. */
	protected final Map<String, Player> players = new LinkedHashMap<String, Player>();
	protected PluginManager pluginManager = new PluginManager();

	public Player[] getOnlinePlayers(){
		return players.values().toArray(new Player[0]);
	}

	public Player getPlayer(String name){
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}
}
