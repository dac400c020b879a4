/*
 * Stand-in for the old Bukkit Configuration (the host isn't served here): the top-level keys of a
 * YAML file, read and written through SnakeYAML.
 */
package org.bukkit.util.config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
    private final File file;
    private final Map<String, Object> root = new LinkedHashMap<>();

    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        root.clear();
        if (!file.exists()) {
            return;
        }
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            if (new Yaml().load(in) instanceof Map<?, ?> map) {
                map.forEach((key, value) -> root.put(String.valueOf(key), value));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike Bukkit's Configuration, a default given to getString or getBoolean is not stored, so
     * save() does not write it, and a dotted path is one literal top-level key rather than a
     * nested node.
     */
    public String getString(String path, String def) {
        Object value = root.get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        return root.get(path) instanceof Boolean value ? value : def;
    }

    public void setProperty(String path, Object value) {
        root.put(path, value);
    }

    public boolean save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
