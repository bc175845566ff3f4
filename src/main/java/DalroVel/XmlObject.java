package DalroVel;

/**
 * Base of the XML model objects; they can be cloned.
 */
public class XmlObject implements Cloneable {
}
