package DalroVel;

/** The runtime-key check of LicenseManager, under the name TwitterConnection uses. */
public class RuntimeKeyValidator extends LicenseManager {
}
