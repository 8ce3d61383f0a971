/*
 * Base of the two container node types, holding the serialization they share. toXml wraps the node
 * in the fixed XML declaration, DOCTYPE and plist element. Subclasses write their own element
 * through appendXml and each value through appendValue, which recurses into nested nodes and
 * indents with one tab per depth level.
 */
package plist;

/**
 * A dict or array of an Apple XML property list. Values are String, Integer, Long, Float,
 * Double, Boolean or another node.
 */
public abstract class PropertyNode {
    private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
            + "<plist version=\"1.0\">\n";

    /** This node as a whole property list document. */
    public String toXml() {
        StringBuilder xml = new StringBuilder(HEADER);
        appendXml(xml, 0);
        return xml.append("</plist>\n").toString();
    }

    abstract void appendXml(StringBuilder xml, int depth);

    static void appendValue(StringBuilder xml, Object value, int depth) {
        // Nested nodes indent and end their own lines, so the indent and newline below are skipped
        // for them.
        if (value instanceof PropertyNode) {
            ((PropertyNode) value).appendXml(xml, depth);
            return;
        }
        indent(xml, depth);
        if (value instanceof String) {
            xml.append("<string>").append(escape((String) value)).append("</string>");
        } else if (value instanceof Integer || value instanceof Long) {
            xml.append("<integer>").append(value).append("</integer>");
        } else if (value instanceof Float || value instanceof Double) {
            // Float and Double use Java's toString; a Float written here reads back as a Double.
            xml.append("<real>").append(value).append("</real>");
        } else if (value instanceof Boolean) {
            xml.append((Boolean) value ? "<true/>" : "<false/>");
        } else {
            // null and any other type, such as a java.util.Map or List, are rejected here instead
            // of skipped.
            throw new IllegalArgumentException("Not a property list value: " + value);
        }
        xml.append('\n');
    }

    static void indent(StringBuilder xml, int depth) {
        for (int i = 0; i < depth; i++) {
            xml.append('\t');
        }
    }

    static String escape(String text) {
        // The ampersand is replaced first so the entities added for < and > are not escaped again.
        // Quotes are left as they are, since only element text is written.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
