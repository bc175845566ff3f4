package DalroVel;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES on one 8-byte block in place, over the JDK's DES. */
class DesEngine {
   static void des(byte[] block, int[] schedule, boolean encrypt) throws Exception {
      // A new Cipher is used per call. ECB without padding changes exactly the 8 bytes at offset
      // 0.
      Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
      cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(DesKeySchedule.keyBytes(schedule), "DES"));
      // Cipher accepts the same array for input and output at the same offset.
      cipher.doFinal(block, 0, 8, block, 0);
   }

   /** Triple DES encryption (EDE): encrypt with the first key, decrypt with the second, encrypt with the third. */
   static void tripleDes(byte[] block, int[] schedule1, int[] schedule2, int[] schedule3) throws Exception {
      // With all three schedules from one key, EDE gives the same result as single DES.
      des(block, schedule1, true);
      des(block, schedule2, false);
      des(block, schedule3, true);
   }
}
