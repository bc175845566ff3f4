package DalroVel;

/** A loader that keeps the configuration it is built from. */
class LoaderBase {
  protected final LoaderConfig config;

  /**
   * The configuration is stored as given, without checks.
   */
  LoaderBase(LoaderConfig config) throws LoaderException {
    this.config = config;
  }
}
