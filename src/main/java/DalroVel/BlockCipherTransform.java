package DalroVel;

import java.util.Arrays;

/**
 * An encryptor or decryptor over a block function: the subclass's transformBlock() turns
 * `block` in place, this class runs the mode (1 CBC, 2 ECB, 3 OFB, 4 CFB with whole-block
 * feedback) and the padding (1 none, 2 PKCS#7, 3 zeros). It encrypts when encryptEnabled is set,
 * else decrypts; decryptEnabled marks a block function that also serves decryption (in OFB and
 * CFB, which use only its forward direction). Without padding, OFB and CFB take a partial last
 * block.
 */
abstract class BlockCipherTransform {
   protected int mode;
   protected int padding;
   protected int blockSize;
   protected byte[] block;
   protected boolean multipleBlocks;
   protected boolean reusable;
   protected boolean encryptEnabled;
   protected boolean decryptEnabled;
   private final byte[] iv;
   private byte[] feedback;
   private boolean spent;

   protected BlockCipherTransform(byte[] iv, int inputBlockSize, int outputBlockSize, int mode, int padding) {
      if (mode < 1 || mode > 4 || padding < 1 || padding > 3) {
         throw new CryptoException("Unsupported cipher mode " + mode + " or padding " + padding + ".");
      }
      // ECB (mode 2) needs no IV; every other mode needs exactly one block.
      if (mode != 2 && (iv == null || iv.length != inputBlockSize)) {
         throw new CryptoException("The IV must be " + inputBlockSize + " bytes.");
      }
      this.blockSize = inputBlockSize;
      this.mode = mode;
      this.padding = padding;
      this.block = new byte[inputBlockSize];
      // The IV is cloned, so resets restore it even if the caller changes its array.
      this.iv = iv == null ? new byte[inputBlockSize] : iv.clone();
      this.feedback = this.iv.clone();
   }

   /** Turns `block` in place with the block function. */
   protected abstract void transformBlock() throws Exception;

   /** Transforms the last part of the data with its padding; the transform starts over after it if reusable. */
   public byte[] transformFinalBlock(byte[] input, int offset, int length) throws CryptoException {
      byte[] data = Arrays.copyOfRange(input, offset, offset + length);
      // OFB and CFB without padding accept any length, including a short last block.
      boolean stream = padding == 1 && (mode == 3 || mode == 4);
      if (encryptEnabled && padding != 1) {
         // With 8-byte blocks, 13 bytes get 3 pad bytes and 16 bytes get 8, so PKCS#7 always adds
         // at least one byte.
         int pad = blockSize - length % blockSize;
         // Zero padding adds nothing when the length is already a block multiple.
         if (padding == 3 && pad == blockSize) pad = 0;
         data = Arrays.copyOf(data, length + pad);
         if (padding == 2) Arrays.fill(data, length, data.length, (byte) pad);
      }
      if (data.length % blockSize != 0 && !stream) {
         throw new CryptoException("Length of the data to " + (encryptEnabled ? "encrypt" : "decrypt") + " is invalid.");
      }
      byte[] output = new byte[data.length];
      run(data, 0, data.length, output, 0);
      if (!encryptEnabled && padding == 2) {
         // The last byte gives the pad count, from 1 to blockSize and no more than the output;
         // each pad byte must equal it.
         int pad = output.length == 0 ? 0 : output[output.length - 1] & 0xff;
         if (pad < 1 || pad > blockSize || pad > output.length) throw new CryptoException("Padding is invalid and cannot be removed.");
         for (int i = output.length - pad; i < output.length; i++) {
            if (output[i] != (byte) pad) throw new CryptoException("Padding is invalid and cannot be removed.");
         }
         output = Arrays.copyOf(output, output.length - pad);
      }
      // A reusable transform starts again from the IV; otherwise a later run throws.
      if (reusable) feedback = iv.clone(); else spent = true;
      return output;
   }

   private void run(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException {
      if (spent) throw new CryptoException("The transform cannot be reused.");
      try {
         for (int done = 0; done < length; done += blockSize) {
            int n = Math.min(blockSize, length - done);
            int in = offset + done;
            int out = outputOffset + done;
            if (mode == 2 || mode == 1) {
               System.arraycopy(input, in, block, 0, blockSize);
               if (mode == 1 && encryptEnabled) xor(block, 0, feedback, block);
               // The ciphertext is saved before transformBlock overwrites it, since CBC decryption
               // feeds it back next.
               byte[] cipherText = encryptEnabled ? null : block.clone();
               transformBlock();
               if (mode == 1 && !encryptEnabled) xor(block, 0, feedback, block);
               System.arraycopy(block, 0, output, out, blockSize);
               if (mode == 1) feedback = encryptEnabled ? block.clone() : cipherText;
            } else {
               // OFB and CFB run the block function forward on the feedback in both directions.
               System.arraycopy(feedback, 0, block, 0, blockSize);
               transformBlock();
               // On a short last block the copy is zero-filled past the input; that block ends the
               // data.
               byte[] cipherText = Arrays.copyOfRange(input, in, in + blockSize);
               for (int i = 0; i < n; i++) {
                  output[out + i] = (byte) (input[in + i] ^ block[i]);
               }
               // OFB feeds back the block function's output, CFB the ciphertext
               feedback = mode == 3 ? block.clone() : encryptEnabled ? Arrays.copyOfRange(output, out, out + blockSize) : cipherText;
            }
         }
      } catch (CryptoException ex) {
         // CryptoExceptions pass through unchanged; any other exception is wrapped with code 130.
         throw ex;
      } catch (Exception ex) {
         throw new CryptoException(ex, 130, CoreException.describe(ex));
      }
   }

   /**
    * Writes with.length bytes; target may be data, since each index is read before it is written.
    */
   private static void xor(byte[] data, int offset, byte[] with, byte[] target) {
      for (int i = 0; i < with.length; i++) {
         target[i] = (byte) (data[offset + i] ^ with[i]);
      }
   }
}
