/*
 * Package-private subclass that adds nothing; all behavior comes from ValueHelperBase.
 */
package DalroVel;

class ValueHelper
  extends ValueHelperBase
{}
