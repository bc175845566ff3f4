package DalroVel;

/** What a loader is built from; nothing reads a member of it. */
class LoaderConfig {
}
