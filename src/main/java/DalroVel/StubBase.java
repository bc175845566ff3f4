/*
 * Subclasses ServiceStub with no members, inheriting its behaviour unchanged.
 */
package DalroVel;

class StubBase extends ServiceStub {}
