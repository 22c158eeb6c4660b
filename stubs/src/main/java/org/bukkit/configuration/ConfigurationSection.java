/*
 * Stand-in for the server's configuration (not the real one): a map of keys to values kept in a
 * yml file through SnakeYAML. A map in the file reads back as a section, an empty one too.
 */
package org.bukkit.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class ConfigurationSection {

	private final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	/** An empty section when the file does not exist or holds nothing. */
	public static ConfigurationSection load(File file) throws IOException {
		Map<String, Object> values = null;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				values = new Yaml().load(in);
			}
		}
		return new ConfigurationSection(values == null ? new LinkedHashMap<String, Object>() : values);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new Yaml(options).dump(values, out);
		}
	}

	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}

	public Object get(String path) {
		return values.get(path);
	}

	public String getString(String path) {
		return values.get(path) == null ? null : values.get(path).toString();
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return values.get(path) instanceof Map ? new ConfigurationSection((Map<String, Object>) values.get(path)) : null;
	}
}
