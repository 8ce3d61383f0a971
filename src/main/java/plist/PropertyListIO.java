/*
 * Turns XML property list text into PresetMap and PresetList trees and back. read parses with the
 * platform DOM parser, takes the first element inside the plist root, and converts it recursively
 * through parse. Dict and array become nodes, and scalar tags become String, Integer or Long,
 * Double and Boolean. write serializes a node through toXml and stores it as UTF-8. Parser and
 * structure errors surface as IOException.
 */
package plist;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads and writes Apple XML property lists whose root is a dict or an array, holding dict,
 * array, string, integer, real and true / false.
 */
public final class PropertyListIO {

    private PropertyListIO() {
    }

    /** @throws FileNotFoundException when there is no file at path */
    public static PropertyNode read(String path) throws IOException {
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        }
    }

    public static PropertyNode read(InputStream in) throws IOException {
        Element plist;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // The plist DTD is never fetched.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            // The document element is the plist wrapper; its tag name is not checked.
            plist = builder.parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            // Wraps parser failures so callers deal with one exception type for bad input.
            throw new IOException("Invalid property list: " + e.getMessage(), e);
        }
        List<Element> roots = children(plist);
        // Only the first child element counts, and any elements after it are ignored. A scalar
        // root such as a string parses but fails the check below.
        Object root = roots.isEmpty() ? null : parse(roots.get(0));
        if (!(root instanceof PropertyNode)) {
            throw new IOException("The property list holds no dict or array.");
        }
        return (PropertyNode) root;
    }

    public static void write(PropertyNode node, File file) throws IOException {
        // The XML is built fully before the file is opened, so a serialization error throws before
        // an existing file is truncated.
        byte[] bytes = node.toXml().getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static Object parse(Element element) throws IOException {
        // The text is only used by the scalar cases.
        String text = element.getTextContent();
        switch (element.getTagName()) {
            case "dict":
                PresetMap map = new PresetMap();
                List<Element> entries = children(element);
                // Children alternate between key and value. The key's tag is not checked, a
                // trailing key without a value is dropped, and a repeated key keeps the later
                // value.
                for (int i = 0; i + 1 < entries.size(); i += 2) {
                    map.put(entries.get(i).getTextContent(), parse(entries.get(i + 1)));
                }
                return map;
            case "array":
                PresetList list = new PresetList();
                for (Element child : children(element)) {
                    Object item = parse(child);
                    // Arrays of plain values are rejected, since PresetList holds only nodes.
                    if (!(item instanceof PropertyNode)) {
                        throw new IOException("Arrays may hold only dicts and arrays, not <" + child.getTagName() + ">.");
                    }
                    list.add((PropertyNode) item);
                }
                return list;
            case "string":
                return text;
            case "integer":
                long value = Long.parseLong(text.trim());
                // Values that fit in an int come back as Integer, larger ones as Long: 42 gives
                // Integer and 3000000000 gives Long. Non-numeric text throws
                // NumberFormatException, which is not wrapped.
                return value == (int) value ? (Object) (int) value : (Object) value;
            case "real":
                return Double.parseDouble(text.trim());
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            default:
                // Tags outside this set, such as date and data, are refused.
                throw new IOException("Unsupported property list element <" + element.getTagName() + ">.");
        }
    }

    /**
     * Skips text, whitespace and comment nodes, so indentation between tags never counts as a
     * child.
     */
    private static List<Element> children(Element element) {
        List<Element> elements = new ArrayList<>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                elements.add((Element) nodes.item(i));
            }
        }
        return elements;
    }
}
