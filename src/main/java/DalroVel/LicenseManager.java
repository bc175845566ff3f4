package DalroVel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Enumeration;

/**
 * The licence checks of the driver, its daemon and its command line. No licence key can be
 * verified by this build (it holds no key to check a signature against), so every check refuses.
 */
public class LicenseManager {
  /** Where an installed licence key would be kept; nothing ever writes it. */
  public static final String LICENSE_FILE = System.getProperty("user.home") + File.separator + ".twitter2015.lic";

  /** An id computed from this machine: its machine-id, else its host name and hardware addresses. */
  public static String LIC_GETNODEID() {
    StringBuilder src = new StringBuilder();
    // The machine-id file comes first, so the id stays the same when the host name or network
    // cards change; an empty file counts as missing.
    String id = readFile(new File("/etc/machine-id"));
    if (!TextUtil.isEmpty(id)) {
      src.append(id);
    } else {
      try {
        src.append(InetAddress.getLocalHost().getHostName());
        // Interfaces without a hardware address add nothing; each byte is added as unpadded hex,
        // e.g. 0A as "a".
        for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements(); ) {
          byte[] mac = e.nextElement().getHardwareAddress();
          if (mac != null)
            for (int i = 0; i < mac.length; i++) src.append(Integer.toHexString(mac[i] & 0xff));
        }
      } catch (Exception ex) {
        // Any failure appends the user name to whatever was gathered so far.
        src.append(System.getProperty("user.name"));
      }
    }
    try {
      byte[] h = MessageDigest.getInstance("SHA-1").digest(src.toString().getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      // Only the first 8 bytes of the SHA-1 are used, as four groups, e.g. "1A2B-3C4D-5E6F-7081".
      for (int i = 0; i < 8; i++) {
        if (i > 0 && i % 2 == 0) sb.append('-');
        sb.append(String.format("%02X", h[i] & 0xff));
      }
      return sb.toString();
    } catch (Exception ex) {
      throw new CoreException(ex);
    }
  }

  /** The licence key installed on this machine, or "" when there is none. */
  public static String GetMachineKey() {
    String key = readFile(new File(LICENSE_FILE));
    // A missing or unreadable file gives "".
    return key == null ? "" : key;
  }

  /**
   * Whether a licence key is valid for this machine. A key is signed by its issuer; this build
   * holds no verification key, so no key verifies.
   */
  public static boolean verifyKey(String key) {
    return false;
  }

  /** Checks the runtime key (or, without one, this machine's licence) of product {@code code}. */
  public static void checkRuntimeKey(int code, Class cls, String rtk, int[] days) throws DriverException {
    // An empty runtime key falls back to the installed licence; a given one is checked alone and
    // the machine licence is not read.
    if (TextUtil.isEmpty(rtk)) {
      checkMachineKey(code, cls, days);
      return;
    }
    if (!verifyKey(rtk))
      throw new DriverException("The runtime key (RTK) is not valid for product " + code + ".");
  }

  /** Checks this machine's installed licence and hands back its runtime key. */
  public static String checkMachineKey(int code, Class cls, int[] days) throws DriverException {
    String key = GetMachineKey();
    if (TextUtil.isEmpty(key))
      throw new DriverException("Could not find a valid license for product " + code + " on this machine (node id "
          + LIC_GETNODEID() + "). Install one with the -install option or set the RTK connection property.");
    // Both errors include the node id computed for this machine.
    if (!verifyKey(key))
      throw new DriverException("The license installed in " + LICENSE_FILE + " is not valid for this machine (node id "
          + LIC_GETNODEID() + ").");
    return key;
  }

  private static String readFile(File f) {
    if (!f.isFile()) return null;
    try {
      InputStream in = new FileInputStream(f);
      try {
        byte[] buf = new byte[4096];
        // One read of at most 4096 bytes, trimmed; an empty file gives "" and an unreadable one
        // null.
        int n = in.read(buf);
        return n <= 0 ? "" : new String(buf, 0, n, "UTF-8").trim();
      } finally {
        in.close();
      }
    } catch (Exception ex) {
      return null;
    }
  }
}
