package DalroVel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte and text helpers of DigestAuthenticator; transform applies one format: 6 the MD5 digest,
 * 8 lowercase hex.
 */
class EncodingUtil {
   static final int MD5 = 6;
   static final int HEX = 8;

   static String[] split(String value, String separator, boolean trim) {
      return TextUtil.split(value, trim, separator);
   }

   static byte[] stringToBytes(String s) {
      // Text goes out as UTF-8 but comes back as ISO-8859-1, one char per byte. For non-ASCII text
      // the two are not inverses.
      return s.getBytes(StandardCharsets.UTF_8);
   }

   static String bytesToString(byte[] b) {
      return new String(b, StandardCharsets.ISO_8859_1);
   }

   static byte[] intToBytes(int value, int length) {
      byte[] b = new byte[length];
      // Big-endian, keeping the low bytes: intToBytes(258, 2) is 01 02, and a shorter length drops
      // the high bytes.
      for (int i = length - 1; i >= 0; i--) {
         b[i] = (byte) value;
         value >>>= 8;
      }
      return b;
   }

   static byte[] transform(int format, byte[] input) {
      if (format == HEX) {
         StringBuffer sb = new StringBuffer();
         // 0x100 | b always gives three hex digits, and substring(1) keeps the last two, so 0x0A
         // gives "0a".
         for (int i = 0; i < input.length; i++) sb.append(Integer.toHexString(0x100 | (input[i] & 0xff)).substring(1));
         return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
      }
      if (format == MD5) {
         try {
            // Every JDK must provide MD5, so the catch is not expected to run.
            return MessageDigest.getInstance("MD5").digest(input);
         } catch (NoSuchAlgorithmException e) {
            throw new CoreException(e, 0, e.getMessage());
         }
      }
      // Any other format code throws.
      throw new CoreException(0, "Unsupported transform: " + format);
   }
}
