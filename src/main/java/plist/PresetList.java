/*
 * Holds an ordered list of dict and array nodes and writes them as an XML array element. Items are
 * either appended, or the list is pre-sized with null slots and filled by index. Serializing
 * writes each item one indent level deeper.
 */
package plist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A property list array of dicts and arrays. */
public class PresetList extends PropertyNode {
    private final List<PropertyNode> items;

    public PresetList() {
        items = new ArrayList<>();
    }

    /** A list of size empty slots, to be filled with set(). */
    public PresetList(int size) {
        // Slots stay null until set. appendValue rejects null with IllegalArgumentException, so
        // every slot must be filled before toXml is called.
        items = new ArrayList<>(Collections.nCopies(size, (PropertyNode) null));
    }

    public int size() {
        return items.size();
    }

    public PropertyNode get(int index) {
        return items.get(index);
    }

    public void set(int index, PropertyNode node) {
        // The index must be below size(); set never grows the list.
        items.set(index, node);
    }

    public void add(PropertyNode node) {
        items.add(node);
    }

    @Override
    void appendXml(StringBuilder xml, int depth) {
        indent(xml, depth);
        xml.append("<array>\n");
        for (PropertyNode item : items) {
            appendValue(xml, item, depth + 1);
        }
        indent(xml, depth);
        xml.append("</array>\n");
    }
}
