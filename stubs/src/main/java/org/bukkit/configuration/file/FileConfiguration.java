// Stand-in for the Bukkit API, not the real one: a YAML file's values by dotted path, with defaults, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void addDefault(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = defaults;
		for (int i = 0; i < keys.length - 1; i++) {
			section = section(section, keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** The value at the path, else its default. */
	public String getString(String path) {
		return getString(path, getString(defaults, path));
	}

	/** The value at the path, else def. */
	public String getString(String path, String def) {
		String value = getString(values, path);
		return value == null ? def : value;
	}

	/** Reads the file's values, if the file is there. */
	public void load(File file) {
		// A missing file is skipped here, while Bukkit's FileConfiguration.load throws
		// FileNotFoundException for it.
		if (!file.exists()) {
			return;
		}
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Map<String, Object> loaded = new Yaml().load(in);
			if (loaded != null) {
				values.putAll(loaded);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the values, with the defaults they lack when copyDefaults is set. */
	public void save(File file) {
		if (options.copyDefaults()) {
			// The defaults are copied into values for good, unlike Bukkit, which only merges them
			// into the written text, so later getString(path, def) calls find them instead of def.
			copyMissing(defaults, values);
		}
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String getString(Map<String, Object> root, String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Map<String, Object> parent, String key) {
		return (Map<String, Object>) parent.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
	}

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (!(entry.getValue() instanceof Map)) {
				to.putIfAbsent(entry.getKey(), entry.getValue());
			} else if (to.get(entry.getKey()) == null || to.get(entry.getKey()) instanceof Map) {
				copyMissing((Map<String, Object>) entry.getValue(), section(to, entry.getKey()));
			}
		}
	}
}
