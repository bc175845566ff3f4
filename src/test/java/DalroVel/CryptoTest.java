package DalroVel;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CryptoTest {
  /**
   * A fixed seed, so a failing run repeats with the same keys and data.
   */
  private static final Random RANDOM = new Random(7);

  private static byte[] bytes(int n) {
    byte[] b = new byte[n];
    RANDOM.nextBytes(b);
    return b;
  }

  private static String hex(byte[] b) {
    // Zero-padded to two digits per byte: {0x00, 0x0f} gives "000f", not "f".
    return String.format("%0" + b.length * 2 + "x", new BigInteger(1, b));
  }

  private static byte[] jdk(String transformation, int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
    Cipher c = Cipher.getInstance(transformation);
    // The key algorithm is the part before the first "/", e.g. "DESede".
    c.init(mode, new SecretKeySpec(key, transformation.split("/")[0]), new IvParameterSpec(iv));
    return c.doFinal(data);
  }

  @Test
  public void rc4RoundTripsBytesAndStreams() throws Exception {
    byte[] key = "secret key".getBytes(StandardCharsets.US_ASCII);
    byte[] data = bytes(5000);
    byte[] encrypted = Rc4Crypto.rc4Encrypt(data, key);
    assertFalse(java.util.Arrays.equals(data, encrypted));
    assertArrayEquals(data, Rc4Crypto.rc4Decrypt(encrypted, key));

    // a stream with no leading bytes: Cipher.update of an empty array gives null
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Rc4Crypto.rc4EncryptStream(new byte[0], new ByteArrayInputStream(data), out, key, new StreamProcessor[0]);
    // Equal to the one-shot result: the keystream must continue across the stream's reads.
    assertArrayEquals(encrypted, out.toByteArray());
    ByteArrayOutputStream back = new ByteArrayOutputStream();
    Rc4Crypto.rc4DecryptStream(new ByteArrayInputStream(out.toByteArray()), back, key);
    assertArrayEquals(data, back.toByteArray());

    try {
      Rc4Crypto.rc4Encrypt(data, new byte[2]);
      fail("a 16-bit RC4 key is refused");
    } catch (java.security.InvalidKeyException expected) {
    }
  }

  @Test
  public void sha256AndHmac() throws Exception {
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
        hex(new Sha256Digest().hashBytes("abc".getBytes(StandardCharsets.US_ASCII))));
    // RFC 4231 test case 2
    byte[] message = "what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII);
    // The constructor's byte argument is the HMAC key.
    assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
        hex(new Sha256Digest("Jefe".getBytes(StandardCharsets.US_ASCII)).hashStream(new ByteArrayInputStream(message))));
  }

  @Test
  public void desDecryptorAndTripleDesEncryptorMatchTheJdk() throws Exception {
    byte[] key = bytes(8);
    byte[] iv = bytes(8);
    // 37 bytes is not a multiple of 8: CBC pads to 40, CFB ends on a 5-byte partial block.
    byte[] data = bytes(37);
    // KeyedBlockCipher decrypts: CBC with PKCS#7 padding, and CFB with a partial last block
    byte[] cbc = jdk("DES/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, key, iv, data);
    // The mode and padding numbers mirror the JDK transformation each call is checked against: 1,2
    // with CBC/PKCS5Padding, 4,1 with CFB/NoPadding.
    assertArrayEquals(data, new KeyedBlockCipher(key, iv, 1, 2).transformFinalBlock(cbc, 0, cbc.length));
    byte[] cfb = jdk("DES/CFB/NoPadding", Cipher.ENCRYPT_MODE, key, iv, data);
    assertArrayEquals(data, new KeyedBlockCipher(key, iv, 4, 1).transformFinalBlock(cfb, 0, cfb.length));

    // TripleDesCipher encrypts with triple DES; a 16-byte key reuses its first half as the third key
    byte[] key3 = bytes(24);
    assertArrayEquals(jdk("DESede/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, key3, iv, data),
        new TripleDesCipher(key3, iv, 1, 2).transformFinalBlock(data, 0, data.length));
    byte[] key2 = bytes(16);
    byte[] key2Full = java.util.Arrays.copyOf(key2, 24);
    System.arraycopy(key2, 0, key2Full, 16, 8);
    assertArrayEquals(jdk("DESede/CFB/NoPadding", Cipher.ENCRYPT_MODE, key2Full, iv, data),
        new TripleDesCipher(key2, iv, 4, 1).transformFinalBlock(data, 0, data.length));

    try {
      new TripleDesCipher(bytes(10), iv, 1, 2);
      fail("a 10-byte triple DES key is refused");
    } catch (CryptoException expected) {
    }
    try {
      new KeyedBlockCipher(bytes(7), iv, 1, 2);
      fail("a 7-byte DES key is refused");
    } catch (CryptoException expected) {
    }
    try {
      // Mode 1 with padding 1 adds no padding, and 37 bytes are not whole blocks.
      new KeyedBlockCipher(key, iv, 1, 1).transformFinalBlock(data, 0, data.length);
      fail("without padding CBC needs whole blocks");
    } catch (CryptoException expected) {
    }
  }

  private static byte[] sha1(byte[] data) throws Exception {
    return MessageDigest.getInstance("SHA-1").digest(data);
  }

  /** r and s of a DER DSA signature, each as 20 bytes. */
  private static byte[] toRs(byte[] der) {
    TwoPartSequence seq = new TwoPartSequence();
    seq.decode(new DerStream(der));
    byte[] rs = new byte[40];
    // BigInteger(1, ...) drops the sign byte DER adds, leaving at most 20 bytes since r and s are
    // below the 160-bit q.
    byte[] r = CryptoUtil.toUnsignedBytes(new BigInteger(1, seq.first.content));
    byte[] s = CryptoUtil.toUnsignedBytes(new BigInteger(1, seq.second.content));
    // Right-aligned: a 19-byte r gets one leading zero, and s always starts at byte 20.
    System.arraycopy(r, 0, rs, 20 - r.length, r.length);
    System.arraycopy(s, 0, rs, 40 - s.length, s.length);
    return rs;
  }

  private static byte[] toDer(byte[] rs) {
    TwoPartSequence seq = new TwoPartSequence();
    seq.first.tag = seq.second.tag = 2;
    // toByteArray adds a leading zero when the top bit is set, which keeps the DER INTEGER
    // positive.
    seq.first.content = new BigInteger(1, java.util.Arrays.copyOf(rs, 20)).toByteArray();
    seq.second.content = new BigInteger(1, java.util.Arrays.copyOfRange(rs, 20, 40)).toByteArray();
    DerStream out = new DerStream();
    seq.encode(out);
    return out.toByteArray();
  }

  @Test
  public void dsaGeneratesSignsAndVerifies() throws Exception {
    DsaSigner signer = new DsaSigner();
    DsaParameters generated = signer.exportParameters(true);
    assertEquals(1024, new BigInteger(1, generated.p).bitLength());
    assertEquals(160, new BigInteger(1, generated.q).bitLength());
    // r and s are below q but may be shorter than 20 bytes: each signature must still verify
    for (int i = 0; i < 400; i++) {
      byte[] message = bytes(20);
      // About 1 signature in 128 has a short r or s, so 400 rounds expect about three such cases.
      byte[] signature = signer.signBytes(message);
      assertTrue("signature " + i, signer.verifyBytes(message, signature));
      // One flipped bit must make the same signature fail.
      message[0] ^= 1;
      assertFalse(signer.verifyBytes(message, signature));
    }
  }

  @Test
  public void dsaAgreesWithTheJdkAndChecksKeySizes() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
    generator.initialize(1024);
    java.security.KeyPair pair = generator.generateKeyPair();
    DSAPublicKey pub = (DSAPublicKey) pair.getPublic();
    DsaParameters parameters = new DsaParameters();
    parameters.p = CryptoUtil.toUnsignedBytes(pub.getParams().getP());
    parameters.q = CryptoUtil.toUnsignedBytes(pub.getParams().getQ());
    parameters.g = CryptoUtil.toUnsignedBytes(pub.getParams().getG());
    parameters.y = CryptoUtil.toUnsignedBytes(pub.getY());
    parameters.x = CryptoUtil.toUnsignedBytes(((DSAPrivateKey) pair.getPrivate()).getX());
    DsaSigner signer = new DsaSigner(true);
    signer.importParameters(parameters);

    byte[] message = "message".getBytes(StandardCharsets.US_ASCII);
    Signature jdk = Signature.getInstance("SHA1withDSA");
    jdk.initSign(pair.getPrivate());
    jdk.update(message);
    // verifyWithAlgorithm takes the SHA-1 hash, not the message, and r followed by s rather than
    // DER.
    assertTrue(signer.verifyWithAlgorithm(sha1(message), "SHA1", toRs(jdk.sign())));

    jdk.initVerify(pub);
    jdk.update(message);
    // null as the algorithm is accepted and yields a signature the JDK checks as SHA1withDSA.
    assertTrue(jdk.verify(toDer(signer.signWithAlgorithm(sha1(message), null))));

    try {
      signer.signWithAlgorithm(sha1(message), "SHA256");
      fail("DSA signs SHA-1 only");
    } catch (CryptoException expected) {
    }
    generator.initialize(2048);
    DSAPublicKey big = (DSAPublicKey) generator.generateKeyPair().getPublic();
    parameters.p = CryptoUtil.toUnsignedBytes(big.getParams().getP());
    try {
      // Only p changes; a 2048-bit p must be refused on import.
      signer.importParameters(parameters);
      fail("a 2048-bit p is beyond the legal sizes");
    } catch (CryptoException expected) {
    }
  }

  @Test
  public void encryptedPacketRoundTrips() throws Exception {
    byte[] key = bytes(16);
    byte[] data = bytes(1000);
    EncryptionStream writer = new EncryptionStream();
    writer.processBlock(key, 0, 128, data, data.length);
    ByteList packet = new ByteList();
    writer.readInto(packet);
    byte[] body = packet.getBytes();
    // 18 check bytes come before the data, and no padding is added.
    assertEquals(18 + data.length, body.length);

    // the format: an 18-byte check prefix in CFB with a zero IV, then the data with IV = bytes 2..17
    byte[] prefix = jdk("AES/CFB/NoPadding", Cipher.DECRYPT_MODE, key, new byte[16], java.util.Arrays.copyOf(body, 18));
    // The last two of the 18 prefix bytes repeat bytes 14 and 15; a wrong key breaks the repeat,
    // giving code 130 below.
    assertEquals(prefix[14], prefix[16]);
    assertEquals(prefix[15], prefix[17]);
    // The data part uses the prefix's ciphertext bytes 2..17 as its IV.
    assertArrayEquals(data, jdk("AES/CFB/NoPadding", Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOfRange(body, 2, 18),
        java.util.Arrays.copyOfRange(body, 18, body.length)));

    EncryptionStream reader = new EncryptionStream();
    reader.setData(packet, -1);
    ByteList plain = new ByteList();
    reader.decryptInto(key, 0, 128, plain);
    assertArrayEquals(data, plain.getBytes());

    EncryptionStream wrongKey = new EncryptionStream();
    wrongKey.setData(packet, -1);
    try {
      wrongKey.decryptInto(bytes(16), 0, 128, new ByteList());
      fail("the check bytes tell a wrong key");
    } catch (CryptoException expected) {
      // A random key passes the two-byte check only about once in 65536 runs.
      assertEquals(130, expected.getCode());
    }
    try {
      new EncryptionStream().processBlock(key, 0, 256, data, data.length);
      // The bit size must match the key: 16 bytes are 128 bits.
      fail("a 128-bit key is not a 256-bit key");
    } catch (CryptoException expected) {
    }
  }

  @Test
  public void encryptedPacketStreamsAcrossBuffers() throws Exception {
    byte[] key = bytes(32);
    // 300001 bytes split after 1000, so neither write is block-aligned.
    byte[] data = bytes(300001);
    ByteArrayOutputStream sink = new ByteArrayOutputStream();
    EncryptionStream writer = new EncryptionStream();
    writer.setOutputStream(sink);
    writer.initEncrypt(key, 0, 256);
    writer.write(data, 0, 1000);
    writer.write(data, 1000, data.length - 1000);
    // close writes the rest; the sink is complete only after it.
    writer.close();
    byte[] body = sink.toByteArray();
    // Streaming gives the same length as the one-shot packet: 18 plus the data.
    assertEquals(18 + data.length, body.length);

    EncryptionStream reader = new EncryptionStream();
    reader.setInputStream(new ByteArrayInputStream(body), body.length);
    reader.initDecrypt(key, 0, 256);
    ByteArrayOutputStream plain = new ByteArrayOutputStream();
    byte[] chunk = new byte[7000];
    int n;
    // read returns -1 at the end; its 7000-byte chunks cross the writer's boundaries.
    while ((n = reader.read(chunk, 0, chunk.length)) >= 0) {
      plain.write(chunk, 0, n);
    }
    assertArrayEquals(data, plain.toByteArray());
  }
}
