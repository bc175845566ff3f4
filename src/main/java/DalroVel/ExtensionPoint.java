/*
 * Declares a package-private subclass of ExtensionBase that adds no members.
 */
package DalroVel;

class ExtensionPoint extends ExtensionBase {
}
