package DalroVel;

/**
 * The key schedule of one DES key: the 8 key bytes at offset, kept as two big-endian words at the
 * start of the schedule; DesEngine hands them to the JDK's DES, which derives the round keys.
 */
class DesKeySchedule {
   static void expand(byte[] key, int offset, int[] schedule) {
      // Needs eight bytes from offset; only the length is checked.
      if (key == null || key.length < offset + 8) {
         throw new CryptoException("Invalid DES key size: " + (key == null ? 0 : key.length) + " bytes.");
      }
      for (int i = 0; i < 8; i++) {
         // Shifts each byte in: bytes 0-3 fill schedule[0] and bytes 4-7 fill schedule[1], first
         // byte most significant.
         schedule[i / 4] = (schedule[i / 4] << 8) | (key[offset + i] & 0xff);
      }
   }

   static byte[] keyBytes(int[] schedule) {
      byte[] key = new byte[8];
      for (int i = 0; i < 8; i++) {
         // The reverse of expand: key[0] is the top byte of schedule[0].
         key[i] = (byte) (schedule[i / 4] >>> (24 - 8 * (i % 4)));
      }
      return key;
   }
}
