package DalroVel;

/** The base of StubBase; nothing calls a member of it. */
class ServiceStub {
}
