// Stand-in for the Paper API, which no registry here serves: reads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A file that is empty or can't be read gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            Map<String, Object> map = new Yaml().load(reader);
            if (map != null) config.root = map;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }
}
