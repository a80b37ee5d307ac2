/*
 * Turns a flat XML document into a string map: each direct child element of the root is stored
 * under its tag name with the value of its first child node. fromXml is the entry point and
 * returns null for empty input or a parse failure; getValue then reads the map with a fallback.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlStringMap {

    public final HashMap<String, String> values = new HashMap<>();

    public static XmlStringMap fromXml(String xml) {
        if (!TextUtils.isEmpty(xml)) {
            XmlStringMap map = new XmlStringMap();
            if (map.parse(xml)) return map;
            else return null;
        } else {
            return null;
        }
    }

    public String getValue(String key, String def) {
        // containsKey makes a stored null win over def; for example, <r><a><b/></a></r> stores a
        // with null, because an element's node value is null.
        if (values.containsKey(key)) return values.get(key);
        else return def;
    }

    public final boolean parse(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Refusing DOCTYPE declarations stops DTD and entity processing; if the parser rejects
            // the feature, parsing goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support this feature
        }
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element root = document.getDocumentElement();
            if (root != null) {
                NodeList list = root.getChildNodes();
                // Only the root's direct children are read; text and comment nodes fail the type
                // check, and deeper elements are ignored.
                for (int i = 0, size = list.getLength(); i < size; i++) {
                    Node node = list.item(i);
                    if (node != null) {
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) node;
                            // An empty element such as <a/> is not stored, so getValue returns the
                            // default for it. For <a>x<!--c-->y</a> only "x" is kept.
                            if (element.getFirstChild() != null)
                                values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // Returns true even when the root has no child elements, leaving values empty.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
