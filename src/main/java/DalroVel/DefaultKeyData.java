/*
 * Concrete BaseKeyData that adds no members and inherits everything.
 */
package DalroVel;

class DefaultKeyData extends BaseKeyData {
}
