/*
 * Schema entity type read from an XML navigator. The constructor collects key property names from
 * Key/PropertyRef and builds a NavigationPropertyDef for each NavigationProperty child, using
 * absolute XPaths from the node the navigator is on when it is called.
 */
package DalroVel;

import java.util.Vector;

class EntityTypeDef extends SchemaType {
    private String[] keyNames = null;
    private Vector navigationProperties = new Vector();

    public String[] getKeyProperties() {
        return keyNames;
    }

    public Vector getNavigationProperties() {
        return navigationProperties;
    }

    public EntityTypeDef(String name,
                         XmlNavigator helper) {
        super(name, helper);
        // Get key property
        String basePath = helper.getXPath();
        Vector scratchKeyNames = new Vector();
        // XPath positions are 1-based, and the loop ends at the first index moveTo cannot reach.
        for (int i = 1; helper.moveTo(basePath + "/Key/PropertyRef[" + i + "]");
             i++) {
            scratchKeyNames.add(helper.getAttribute("Name"));
        }
        // Set keys
        if (scratchKeyNames.size() > 0) {
            // keyNames stays null when no PropertyRef exists, so getKeyProperties can return null.
            // Otherwise it holds the names in document order.
            keyNames = new String[scratchKeyNames.size()];
            for (int i = 0; i < scratchKeyNames.size(); i++) {
                keyNames[i] = (String) scratchKeyNames.get(i);
            }
        }
        // Get navigation properties
        for (int i = 1;
             helper.moveTo(basePath + "/NavigationProperty[" + i + "]"); i++) {
            // Each NavigationPropertyDef is built while the navigator sits on its node.
            navigationProperties.add(new NavigationPropertyDef(this.getName(), helper));
        }
        // Puts the navigator back on the entity node after the loops have moved it.
        helper.setXPath(basePath);
    }
}
