package DalroVel;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Helpers of the crypto classes. */
public class CryptoUtils {
  /**
   * One shared generator for all callers.
   */
  private static final SecureRandom RANDOM = new SecureRandom();

  /** The magnitude of value, big-endian, without the sign byte BigInteger adds. */
  public static byte[] toUnsignedBytes(BigInteger value) {
    byte[] bytes = value.toByteArray();
    // BigInteger 255 gives {0x00, 0xFF}, returned as {0xFF}; zero gives {0x00}, kept because it is
    // a single byte.
    return bytes.length > 1 && bytes[0] == 0 ? ByteArrays.slice(bytes, 1, bytes.length - 1) : bytes;
  }

  public static boolean isLegalKeySize(KeySizes[] legalSizes, int size) {
    for (KeySizes sizes : legalSizes) {
      if (size >= sizes.minSize && size <= sizes.maxSize
          && (sizes.skipSize == 0 ? size == sizes.minSize : (size - sizes.minSize) % sizes.skipSize == 0)) {
        return true;
      }
    }
    return false;
  }

  /** Throws the error for a key size outside legalSizes, naming the legal ones. */
  public static void validateKeySizes(KeySizes[] legalSizes) throws CryptoException {
    StringBuilder text = new StringBuilder("Specified key is not a valid size for this algorithm. Legal sizes:");
    for (KeySizes sizes : legalSizes) {
      text.append(' ').append(sizes.minSize).append('-').append(sizes.maxSize).append(" step ").append(sizes.skipSize);
    }
    // Always throws and checks nothing, so it belongs after a size has failed isLegalKeySize.
    throw new CryptoException(text.toString());
  }

  /** A factory of AES ciphers with keys of keyBits bits (128, 192 or 256). */
  public static CipherFactory createCipherFactory(int keyBits) throws CryptoException {
    // Only the three AES key lengths are accepted; any other fails with code 130.
    if (keyBits != 128 && keyBits != 192 && keyBits != 256) {
      throw new CryptoException(130, "Invalid key size: " + keyBits + " bits.");
    }
    return new CipherFactory(keyBits);
  }

  public static void setMode(CipherFactory factory, int mode) {
    factory.mode = mode;
  }

  public static void setPadding(CipherFactory factory, int padding) {
    factory.padding = padding;
  }

  public static int getBlockBits(CipherFactory factory) {
    return factory.blockBits;
  }

  public static int min(int a, int b) {
    return Math.min(a, b);
  }

  public static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length) {
    System.arraycopy(source, sourceOffset, target, targetOffset, length);
  }

  public static void fillRandom(ByteList list, int count) {
    byte[] bytes = new byte[count];
    RANDOM.nextBytes(bytes);
    list.setBytes(bytes);
  }

  public static void appendHex(byte[] data, int length, DataPacket.Description text) {
    for (int i = 0; i < length; i++) {
      // Masking keeps negative bytes to two digits: -1 prints FF, not FFFFFFFF.
      text.append(String.format("%02X", data[i] & 0xff));
    }
  }

  public static String errorMessage(int code) {
    switch (code) {
      case 113: return "No encrypted data to read.";
      case 123: return "Error while processing the encrypted stream.";
      case 130: return "Symmetric encryption or decryption failed.";
      default: return "Crypto error " + code + ".";
    }
  }
}
