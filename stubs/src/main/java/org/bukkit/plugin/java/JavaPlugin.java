// Stand-in for the Bukkit server API (not the real one): the base class of a plug-in, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private Logger logger;

	/** Called by the server that loads the plug-in, before onEnable; commands holds plugin.yml's names and aliases in lower case. */
	public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands){
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
		logger = Logger.getLogger(name);
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public Server getServer(){
		return server;
	}

	public PluginCommand getCommand(String name){
		return commands.get(name.toLowerCase());
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public Logger getLogger(){
		return logger;
	}

	/** That file from the plug-in's own jar or class path; null when it holds none. */
	public InputStream getResource(String name){
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/** Copies that resource into the data folder; with replace false an existing file is left alone. */
	public void saveResource(String name, boolean replace){
		File file = new File(dataFolder, name);
		if(file.exists() && !replace)return;
		try(InputStream stream = getResource(name)){
			if(stream == null)throw new IllegalArgumentException("The plug-in holds no " + name);
			dataFolder.mkdirs();
			Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}catch(IOException e){
			throw new IllegalStateException("Could not save " + file, e);
		}
	}
}
