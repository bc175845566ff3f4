package DalroVel;

/** The block function of single DES (8-byte key and block). */
class BlockCipherCore {
   static int[] expandKey(byte[] key) {
      // Only an 8-byte key is accepted; a null key reports a size of 0.
      if (key == null || key.length != 8) {
         throw new CryptoException("Invalid DES key size: " + (key == null ? 0 : key.length) + " bytes.");
      }
      // DesKeySchedule.expand fills 32 ints starting at offset 0.
      int[] schedule = new int[32];
      DesKeySchedule.expand(key, 0, schedule);
      return schedule;
   }

   static void encryptBlock(byte[] block, int[] schedule) throws Exception {
      DesEngine.des(block, schedule, true);
   }

   static void decryptBlock(byte[] block, int[] schedule) throws Exception {
      DesEngine.des(block, schedule, false);
   }
}
