/*
 * Stand-in for the host: Forge 1.12.2's config file. It really reads and writes the file's text
 * format: categories in braces, commented S: and B: entries, and S: lists between < and >.
 */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One config file: the values read from it, and the properties the mod defines.
 */
public class Configuration {
    public static final String CATEGORY_GENERAL = "general";

    private final File file;

    /** What the file holds, by category and name: a String, or a List of them. */
    private final Map<String, Object> read = new LinkedHashMap<String, Object>();

    /** The defined properties, by category and name, in call order, each as its written lines. */
    private final Map<String, Map<String, String>> defined =
            new LinkedHashMap<String, Map<String, String>>();

    /** Reads the file when it exists; a line it cannot read throws, naming the file and line. */
    public Configuration(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException failure) {
            throw new UncheckedIOException("cannot read " + file, failure);
        }
        String category = null;
        List<String> list = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (list != null) {
                if (line.equals(">")) {
                    list = null;
                } else {
                    list.add(line);
                }
            } else if (category == null && line.endsWith("{")) {
                category = line.substring(0, line.length() - 1).trim();
            } else if (category != null && line.equals("}")) {
                category = null;
            } else if (category != null && line.startsWith("S:") && line.endsWith("<")) {
                list = new ArrayList<String>();
                read.put(category + "." + line.substring(2, line.length() - 1).trim(), list);
            } else if (category != null && (line.startsWith("S:") || line.startsWith("B:"))
                    && line.indexOf('=') > 2) {
                int equals = line.indexOf('=');
                read.put(category + "." + line.substring(2, equals), line.substring(equals + 1));
            } else {
                // A line it cannot read, an I: or D: entry among them, throws here; Forge reads
                // those types and renames an unreadable file instead.
                throw new IllegalStateException(file + " line " + (i + 1) + ": " + line);
            }
        }
        if (category != null || list != null) {
            throw new IllegalStateException(file + " line " + lines.size() + ": "
                    + (list != null ? "list" : "category") + " left open");
        }
    }

    /** Defines a string property and returns its value. Valid values are not enforced. */
    public String getString(String name, String category, String defaultValue, String comment,
                            String[] validValues) {
        Object value = read.get(category + "." + name);
        String result = value instanceof String ? (String) value : defaultValue;
        define(category, name, comment, "S:" + name + "=" + result);
        return result;
    }

    /** Defines a list property and returns its values. */
    public String[] getStringList(String name, String category, String[] defaultValue,
                                  String comment) {
        Object value = read.get(category + "." + name);
        String[] result = defaultValue;
        if (value instanceof List) {
            List<?> values = (List<?>) value;
            result = values.toArray(new String[values.size()]);
        }
        StringBuilder lines = new StringBuilder("S:").append(name).append(" <");
        for (int i = 0; i < result.length; i++) {
            lines.append("\n    ").append(result[i]);
        }
        define(category, name, comment, lines.append("\n >").toString());
        return result;
    }

    /** Defines a boolean property and returns its value; other text gives the default. */
    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Object value = read.get(category + "." + name);
        String text = value instanceof String ? (String) value : String.valueOf(defaultValue);
        define(category, name, comment, "B:" + name + "=" + text);
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(text);
        }
        return defaultValue;
    }

    /** Writes every defined property with its comment, creating missing folders. */
    public void save() {
        StringBuilder text = new StringBuilder("# Configuration file\n");
        // Categories and properties go out in call order, and only defined ones; Forge writes them
        // sorted by name and keeps undefined ones read from the file.
        for (Map.Entry<String, Map<String, String>> category : defined.entrySet()) {
            text.append('\n').append(category.getKey()).append(" {\n");
            boolean first = true;
            for (String entry : category.getValue().values()) {
                text.append(first ? "    " : "\n    ").append(entry.replace("\n", "\n    "));
                text.append('\n');
                first = false;
            }
            text.append("}\n");
        }
        try {
            File folder = file.getAbsoluteFile().getParentFile();
            if (folder != null) {
                Files.createDirectories(folder.toPath());
            }
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException failure) {
            throw new UncheckedIOException("cannot write " + file, failure);
        }
    }

    /** Keeps a property's lines for save: the comment, then the entry. */
    private void define(String category, String name, String comment, String entry) {
        Map<String, String> properties = defined.get(category);
        if (properties == null) {
            properties = new LinkedHashMap<String, String>();
            defined.put(category, properties);
        }
        StringBuilder lines = new StringBuilder();
        String[] commentLines = comment.split("\n");
        for (int i = 0; i < commentLines.length; i++) {
            lines.append("# ").append(commentLines[i]).append("\n");
        }
        properties.put(name, lines.append(entry).toString());
    }
}
