package DalroVel;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Moves through a parsed XML document by absolute paths such as "/Edmx/DataServices/Schema[1]/
 * EntityType[2]": each step names an element by its local name (a prefix is ignored, * matches
 * any) and takes the n-th such child, the first when no index is given.
 */
class XmlNavigator {
    private final Document document;
    private Node current;
    /**
     * Starts at the document, whose path is "/".
     */
    private String xpath = "/";

    XmlNavigator(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Errors are thrown, not printed.
            builder.setErrorHandler(new DefaultHandler());
            document = builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception ex) {
            throw new CatalogException("xml_parse", "The XML document could not be parsed: " + CoreException.describe(ex));
        }
        current = document;
    }

    String getXPath() {
        return xpath;
    }

    // Moves to the element the path selects; a path that selects nothing throws.
    void setXPath(String path) {
        if (!moveTo(path))
            throw new CatalogException("xml_xpath", "The path '" + path + "' selects no element.");
    }

    // Moves to the element the path selects and returns true, or stays and returns false.
    boolean moveTo(String path) {
        Node node = find(path);
        if (node == null)
            return false;
        // current and xpath change together, and only when the path matched.
        current = node;
        xpath = path;
        return true;
    }

    boolean tryXPath(String path) {
        return moveTo(path);
    }

    // The attribute of the current element, "" when it has none.
    String getAttribute(String name) {
        return current instanceof Element ? ((Element) current).getAttribute(name) : "";
    }

    private Node find(String path) {
        // Every path resolves from the document, so a path without a leading "/" is still
        // absolute.
        Node node = document;
        for (String step : path.split("/")) {
            // Leading and doubled slashes give empty steps; "/" alone selects the document.
            if (step.length() == 0)
                continue;
            int index = 1;
            int bracket = step.indexOf('[');
            // bracket > 0 needs a name before "[", so "[2]" alone is looked up as a name.
            if (bracket > 0 && step.endsWith("]")) {
                // A non-numeric index becomes -1, and [0] stays 0; both match nothing.
                index = TextUtil.toInt(step.substring(bracket + 1, step.length() - 1), -1);
                step = step.substring(0, bracket);
            }
            // "edmx:Edmx" gives "Edmx"; without a colon indexOf is -1 and the whole step is kept.
            String name = step.substring(step.indexOf(':') + 1);
            Node match = null;
            // The loop stops once the index counts down to zero: "Schema[2]" is the second Schema
            // child.
            for (Node child = node.getFirstChild(); child != null && index > 0; child = child.getNextSibling()) {
                if (child.getNodeType() != Node.ELEMENT_NODE)
                    continue;
                // Nodes without a local name fall back to the node name.
                String local = child.getLocalName() != null ? child.getLocalName() : child.getNodeName();
                if ((name.equals("*") || name.equals(local)) && --index == 0)
                    match = child;
            }
            if (match == null)
                return null;
            node = match;
        }
        return node;
    }
}
