/*
 * Maps string keys to plist values in insertion order and writes them as an XML dict, each key
 * followed by its value at the same depth. Putting an existing key replaces the value but keeps
 * the key's position, and putAll copies another map's entries.
 */
package plist;

import java.util.LinkedHashMap;
import java.util.Map;

/** A property list dict; keeps its keys in insertion order. */
public class PresetMap extends PropertyNode {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }

    public void putAll(PresetMap other) {
        if (other != null) {
            map.putAll(other.map);
        }
    }

    @Override
    void appendXml(StringBuilder xml, int depth) {
        indent(xml, depth);
        xml.append("<dict>\n");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            indent(xml, depth + 1);
            xml.append("<key>").append(escape(entry.getKey())).append("</key>\n");
            // Values are not type-checked on put; an unsupported type only fails here, when the
            // map is serialized.
            appendValue(xml, entry.getValue(), depth + 1);
        }
        indent(xml, depth);
        xml.append("</dict>\n");
    }
}
