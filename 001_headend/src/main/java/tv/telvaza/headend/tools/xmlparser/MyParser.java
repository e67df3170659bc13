package tv.telvaza.headend.tools.xmlparser;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * parses an XML text into a DOM
 */
public class MyParser {

    private final Document document;

    public MyParser(String xml) throws ParserConfigurationException, SAXException, IOException {
        // The default factory is not namespace aware, so getMainElement matches the tag name as
        // written, prefix included.
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    /**
     * @return every element with this tag name
     */
    public NodeList getMainElement(String tag) {
        return document.getElementsByTagName(tag);
    }

    /**
     * @return the value of the node's attribute, or null if it has none
     */
    public String getElementAtr(Node node, String name) {
        // Only element nodes have an attribute map; any other node gives null here and so a null
        // value.
        Node attribute = node.getAttributes() == null ? null : node.getAttributes().getNamedItem(name);
        return attribute == null ? null : attribute.getNodeValue();
    }
}
