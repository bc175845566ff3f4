/*
 * Declares a package-private subclass of SecondaryExtensionBase that adds no members.
 */
package DalroVel;

class SecondaryExtensionPoint extends SecondaryExtensionBase {
}
