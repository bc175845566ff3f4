package DalroVel;

/** The daemon the command line starts; its subclass checks the licence before start. */
public class DaemonService {
  protected boolean licensed = false;

  public DaemonService() {
  }

  /** Refuses to run without a licence whose type is known (licenceType is "" without one). */
  public void checkLicense(String licenseType, String product) throws DriverException {
    if (TextUtil.isEmpty(licenseType))
      throw new DriverException("No valid license for " + product + " is installed on this machine (node id "
          + LicenseManager.LIC_GETNODEID() + "); the daemon cannot start.");
    licensed = true;
  }

  public void start(String uri) throws Exception {
    throw new UnsupportedOperationException("The daemon cannot serve " + uri + " yet.");
  }
}
