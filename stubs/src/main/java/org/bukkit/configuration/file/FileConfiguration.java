// Stand-in for the Bukkit server API (not the real one): settings kept as YAML; each path is a top-level key.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private FileConfiguration defaults;

	/** The list at that path, else the defaults' one; null when neither is a list. */
	public List<?> getList(String path){
		Object value = values.containsKey(path) || defaults == null ? values.get(path) : defaults.values.get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/** An array is kept as a list. */
	public void set(String path, Object value){
		values.put(path, value instanceof Object[] ? new ArrayList<Object>(Arrays.asList((Object[]) value)) : value);
	}

	public void setDefaults(FileConfiguration defaults){
		this.defaults = defaults;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)){
			new Yaml(options).dump(values, writer);
		}
	}
}
