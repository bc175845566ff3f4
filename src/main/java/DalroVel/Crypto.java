package DalroVel;

/**
 * Stands where the bundled application's credentials were deciphered. It deciphers nothing: the
 * input comes back as given, so the bundled values stay unusable and the OAuthClientId and
 * OAuthClientSecret properties must be set.
 */
public class Crypto {
   public static String transform(String key, String input) {
      // The key is ignored and input comes back unchanged, null included.
      return input;
   }
}
