package DalroVel;

/** CryptoUtils under the name some callers use. */
public class CryptoUtil extends CryptoUtils {
}
