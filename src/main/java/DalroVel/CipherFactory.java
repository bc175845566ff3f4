package DalroVel;

/**
 * Makes encryptors and decryptors of one symmetric algorithm (AES, keyBits long) in a mode
 * (1 CBC, 2 ECB, 4 CFB) and a padding (1 none, 2 PKCS#7).
 */
public class CipherFactory {
  String algorithm = "AES";
  int keyBits;
  int blockBits = 128;
  int mode = 1;
  int padding = 2;

  CipherFactory(int keyBits) {
    this.keyBits = keyBits;
  }

  String transformation() throws CryptoException {
    // CFB (4) has no transformation here: CipherEngine runs it over ECB itself.
    String m = mode == 1 ? "CBC" : mode == 2 ? "ECB" : null;
    // PKCS5Padding is the JDK name for PKCS#7 padding on 16-byte blocks.
    String p = padding == 1 ? "NoPadding" : padding == 2 ? "PKCS5Padding" : null;
    if (m == null || p == null) {
      throw new CryptoException(130, "Unsupported cipher mode " + mode + " or padding " + padding + ".");
    }
    return m + "/" + p;
  }

  public CipherEngine createEncryptor(byte[] key, byte[] iv) throws CryptoException {
    return new CipherEngine(this, key, iv, true);
  }

  public CipherEngine createDecryptor(byte[] key, byte[] iv) throws CryptoException {
    return new CipherEngine(this, key, iv, false);
  }
}
