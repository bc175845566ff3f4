/*
 * Applies BlockCipherCore to each block with a key schedule expanded once in the constructor. Mode
 * values 3 and 4 encrypt, and every other value decrypts.
 */
package DalroVel;

class KeyedBlockCipher extends BlockCipherTransform {
   private int[] keySchedule;

   KeyedBlockCipher(byte[] key, byte[] iv, int cipherMode, int paddingMode) {
      super(iv, 8, 8, cipherMode, paddingMode);
      this.keySchedule = BlockCipherCore.expandKey(key);

      this.multipleBlocks = true;
      this.reusable = true;
   }

   @Override
   protected void transformBlock() throws Exception {
      if (this.mode != 4 && this.mode != 3) {
         BlockCipherCore.decryptBlock(this.block, this.keySchedule);
      } else {
         BlockCipherCore.encryptBlock(this.block, this.keySchedule);
      }

   }
}
