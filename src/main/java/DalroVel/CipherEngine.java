package DalroVel;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One encryptor or decryptor made by a CipherFactory. CFB (mode 4) runs byte by byte over the
 * block cipher, so a partial block comes out at once (as OpenPGP needs); the other modes use the
 * JDK cipher as they are.
 */
public class CipherEngine implements StreamProcessor {
  private final Cipher cipher;
  private final boolean encrypt;
  private final boolean cfb;
  private final SecretKeySpec key;
  private final byte[] iv;
  private byte[] feedback;
  private byte[] keystream;
  private int used;

  CipherEngine(CipherFactory factory, byte[] key, byte[] iv, boolean encrypt) throws CryptoException {
    // The key length in bytes times 8 must equal keyBits; 32 bytes pass only for a 256-bit
    // factory.
    if (key == null || key.length * 8 != factory.keyBits) {
      throw new CryptoException(130, "Invalid key size: " + (key == null ? 0 : key.length * 8) + " bits, " + factory.keyBits + " expected.");
    }
    this.encrypt = encrypt;
    // CFB makes its keystream with the raw block cipher, so the JDK cipher runs as ECB without
    // padding.
    this.cfb = factory.mode == 4;
    this.key = new SecretKeySpec(key, factory.algorithm);
    // Copied, so reset always restarts from this IV even if the caller's array changes.
    this.iv = iv.clone();
    try {
      this.cipher = Cipher.getInstance(factory.algorithm + "/" + (cfb ? "ECB/NoPadding" : factory.transformation()));
    } catch (Exception ex) {
      throw new CryptoException(ex, 130, CoreException.describe(ex));
    }
    reset();
  }

  @Override
  public void reset() throws CryptoException {
    try {
      if (cfb) {
        // CFB always encrypts the feedback, for decryptors too; only what feeds back differs.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        feedback = iv.clone();
        keystream = new byte[iv.length];
        // used at full length forces a fresh keystream block before the first byte.
        used = iv.length;
      } else if (cipher.getAlgorithm().contains("/ECB/")) {
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
      } else {
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
      }
    } catch (Exception ex) {
      throw new CryptoException(ex, 130, CoreException.describe(ex));
    }
  }

  public int update(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException {
    try {
      if (!cfb) {
        return cipher.update(input, offset, length, output, outputOffset);
      }
      for (int i = 0; i < length; i++) {
        // Each full block of feedback becomes the next keystream block once it is used up.
        if (used == feedback.length) {
          cipher.update(feedback, 0, feedback.length, keystream, 0);
          used = 0;
        }
        byte in = input[offset + i];
        byte out = (byte) (in ^ keystream[used]);
        // the ciphertext byte feeds back, whichever way we go
        feedback[used++] = encrypt ? out : in;
        output[outputOffset + i] = out;
      }
      // CFB output is always as long as its input.
      return length;
    } catch (Exception ex) {
      throw new CryptoException(ex, 130, CoreException.describe(ex));
    }
  }

  @Override
  public int process(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException {
    return update(input, offset, length, output, outputOffset);
  }

  /** The last piece; the engine is ready for a new message afterwards. */
  @Override
  public byte[] finish(byte[] input, int offset, int length) throws CryptoException {
    try {
      if (!cfb) {
        // doFinal leaves the JDK cipher set up again with the same key and IV.
        return cipher.doFinal(input, offset, length);
      }
      byte[] output = new byte[length];
      update(input, offset, length, output, 0);
      // Restores the IV and feedback, so the next message starts from the beginning.
      reset();
      return output;
    } catch (CryptoException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new CryptoException(ex, 130, CoreException.describe(ex));
    }
  }
}
