// Stand-in for the Bukkit server API (not the real one): reads a FileConfiguration from YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file){
		try(InputStream stream = new FileInputStream(file)){
			return loadConfiguration(stream);
		}catch(IOException e){
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream){
		YamlConfiguration configuration = new YamlConfiguration();
		Map<String, Object> map = new Yaml().load(stream);
		if(map != null)configuration.values.putAll(map);
		return configuration;
	}
}
