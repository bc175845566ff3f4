package DalroVel;

/** What a licence key grants. */
public class LicenseInfo {
  /** The licence type a key grants, or "" for a key that does not verify (every key here). */
  public static String LIC_TYPE_OF_LICENSE(String key) {
    // An empty key and a key that fails verification both give ""; only a verified key reaches the
    // throw.
    if (TextUtil.isEmpty(key) || !LicenseManager.verifyKey(key))
      return "";
    throw new CoreException(202, "License types are not known to this build.");
  }
}
