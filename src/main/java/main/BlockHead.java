/*
 * Bootstraps the plugin and keeps the forbidden-player lists in ForbiddenPlayers.yml in the data
 * folder. On enable it records the players already online, registers the listener and one command
 * executor per command, and loads the saved lists into the shared static lists of BlockHeadVar. On
 * disable it writes those lists back. The YAML is loaded lazily: getCustomConfig calls
 * reloadCustomConfig on first use, and that call also sets customConfigFile, which
 * saveCustomConfig needs before it will write anything.
 */
package main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class BlockHead extends JavaPlugin {
	
	private FileConfiguration customConfig = null;
    private File customConfigFile = null;

    @Override
    public void onEnable() {
    	
    	// Players is filled with those already online because the join handler only adds players
    	// who join after the listener is registered; their positions become their slots in the
    	// per-player arrays.
    	BlockHeadVar.reloadplayers = this.getServer().getOnlinePlayers();
    	for(int f = 0; f < BlockHeadVar.reloadplayers.length; f++)BlockHeadVar.Players.add(BlockHeadVar.reloadplayers[f].getName());
    	
    	//Commands and Listener
    	new BlockHeadListener(this);
    	getCommand("ashead").setExecutor(new BlockHeadCommands(this));
    	getCommand("blockhead").setExecutor(new BlockHeadCommands(this));
    	File ForbiddenPlayers = new File(getDataFolder(), "ForbiddenPlayers.yml");
        // Reading the lists first also loads the YAML and sets customConfigFile through
        // getCustomConfig.
        List<?> players = getCustomConfig().getList("players");
        List<?> protections = getCustomConfig().getList("protection");
        // If the file exists but holds no players list, the static lists keep their empty starting
        // values.
        if((players == null) && ForbiddenPlayers.exists())return;
        if(ForbiddenPlayers.exists()){
    		BlockHeadVar.playersToBan = (ArrayList<String>) players;
    		BlockHeadVar.playerProtection = (ArrayList<String>) protections;
    	}else {
    		// On first run the bundled default file is copied out, and the lists stay empty until
    		// the next enable reads it.
    		saveResource("ForbiddenPlayers.yml", true);
    	}
    }
     
    @Override
    public void onDisable() {
    	
    	//Save ForbiddenPlayers.yml
    	Object[] listBan = BlockHeadVar.playersToBan.toArray();
    	// Both lists are stored as arrays in their current order, so each name stays paired with
    	// the protection at the same position.
    	Object[] listProtection = BlockHeadVar.playerProtection.toArray();
    	if(listBan == null)return;
    	getCustomConfig().set("players", listBan);
    	getCustomConfig().set("protection", listProtection);
    	saveCustomConfig();
    }
    public void reloadCustomConfig() {
        if (customConfigFile == null)customConfigFile = new File(getDataFolder(), "ForbiddenPlayers.yml");
	     customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	     // Values from the bundled file act as defaults for any key missing from the copy on disk.
	     InputStream defConfigStream = getResource("ForbiddenPlayers.yml");
	     if(defConfigStream != null){
	        @SuppressWarnings("deprecation")
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        customConfig.setDefaults(defConfig);
	     }
    }
    
    public FileConfiguration getCustomConfig() {
        if (customConfig == null)reloadCustomConfig();
        return customConfig;
    }
    
    public void saveCustomConfig() {
        // Nothing is written unless the YAML was loaded at least once, because only
        // reloadCustomConfig sets the target file.
        if((customConfig == null) || (customConfigFile == null))return;
        try {
            getCustomConfig().save(customConfigFile);
        } catch (IOException ex) {
        	this.getLogger().log(Level.SEVERE, "Could not save file to " + customConfigFile, ex);
        }
    }
    
    public void saveDefaultConfig() {
        if (customConfigFile == null)reloadCustomConfig();
        if (!customConfigFile.exists())saveResource("ForbiddenPlayers.yml", false);
    }

}
