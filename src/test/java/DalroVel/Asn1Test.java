package DalroVel;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class Asn1Test {
  static final String PASSWORD = "changeit1";
  private static byte[] pfx;
  private static X509Certificate certificate;

  /** A PKCS#12 key store with one RSA key and its self-signed certificate, made by keytool. */
  static File makeKeyStore(String alias) throws Exception {
    File dir = Files.createTempDirectory("crypto").toFile();
    File store = new File(dir, "store.p12");
    // Uses the keytool of the running JDK; stderr joins stdout so its messages reach the assertion
    // text.
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
        "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + alias + ",O=Test",
        "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
        .redirectErrorStream(true).start();
    byte[] log = new byte[4096];
    // One read of at most 4096 bytes, taken before waitFor, is all the failure message shows.
    int n = keytool.getInputStream().read(log);
    assertEquals("keytool: " + (n > 0 ? new String(log, 0, n) : ""), 0, keytool.waitFor());
    store.deleteOnExit();
    dir.deleteOnExit();
    return store;
  }

  @BeforeClass
  public static void keyStore() throws Exception {
    File store = makeKeyStore("asn1");
    // The raw store bytes feed the PKCS#12 test; the certificate feeds the TBS and sequence tests.
    pfx = Files.readAllBytes(store.toPath());
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(store)) {
      ks.load(in, PASSWORD.toCharArray());
    }
    certificate = (X509Certificate) ks.getCertificate("asn1");
  }

  private static byte[] encode(Asn1Element element) {
    DerWriter out = new DerWriter();
    element.encode(out);
    return out.toByteArray();
  }

  @Test
  public void rsaPublicKeyFromPkcs1AndSubjectPublicKeyInfo() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(1024);
    PublicKey key = generator.generateKeyPair().getPublic();
    byte[] spki = key.getEncoded();
    Asn1Reader reader = new Asn1Reader(spki);
    reader.readSequence();
    reader.readValue();
    // The BIT STRING of the SubjectPublicKeyInfo; its first byte counts unused bits, so the PKCS#1
    // key starts at byte 1.
    byte[] bits = reader.readValue();
    byte[] pkcs1 = ByteUtil.subArray(bits, 1, bits.length - 1);

    // RsaKeyParser must take both the bare PKCS#1 key and the full SubjectPublicKeyInfo.
    assertEquals(key, new RsaKeyParser(pkcs1, null).publicKey);
    assertEquals(key, new RsaKeyParser(spki, null).publicKey);
    try {
      // Bytes that form no key must fail with code 280.
      new RsaKeyParser(new byte[]{0x04, 0x02, 0x01}, null);
      fail("not a key");
    } catch (ComponentException expected) {
      assertEquals(280, expected.getCode());
    }
  }

  @Test
  public void tbsCertificateRoundTrips() throws Exception {
    byte[] tbs = certificate.getTBSCertificate();
    TbsCertificate block = new TbsCertificate();
    // decode returns the bytes consumed, which must be the whole TBS block.
    assertEquals(tbs.length, block.decode(tbs, 0));
    assertTrue(block.parsed);
    assertTrue(block.version.present);
    assertEquals(2, block.version.inner.content[0]); // version 3
    assertTrue(block.extensions.isPresent()); // the extensions
    assertArrayEquals(certificate.getSerialNumber().toByteArray(), block.serialNumber.content);
    DerBuffer out = new DerBuffer();
    block.encode(out);
    // Re-encoding must give back the exact bytes, not just an equivalent structure.
    assertArrayEquals(tbs, out.toByteArray());

    TbsCertificate partial = new TbsCertificate();
    // One byte short is not an error for TbsCertificate: it stays unparsed until more data comes.
    partial.decode(Arrays.copyOf(tbs, tbs.length - 1), 0);
    assertFalse(partial.parsed); // waits for the rest
    try {
      byte[] bad = tbs.clone();
      bad[0] = 0x31;
      new TbsCertificate().decode(bad, 0);
      fail("a SET is not a TBSCertificate");
    } catch (Asn1Exception expected) {
    }
  }

  private static byte[] contentOf(byte[] contentInfo) {
    Asn1Reader reader = new Asn1Reader(contentInfo);
    reader.readValue(); // content type
    return new Asn1Reader(reader.readValue()).readValue(); // [0] EXPLICIT OCTET STRING
  }

  @Test
  public void pkcs12ContentInfosAndSafeContentsRoundTrip() {
    Asn1Reader reader = new Asn1Reader(pfx);
    reader.readSequence();
    // The PFX version keytool writes is 3.
    assertEquals(3, reader.readInt());
    byte[] authSafe = contentOf(reader.readValue());

    ContentInfoList infos = new ContentInfoList();
    infos.parse(authSafe, 0);
    assertTrue(infos.complete);
    // keytool writes two ContentInfos; the search below relies on that layout.
    assertEquals(2, infos.childCount());
    assertArrayEquals(authSafe, encode(infos));

    // the unencrypted ContentInfo (type data) holds the shrouded key bag
    byte[] dataType = {0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x01};
    byte[] safeContents = null;
    for (int i = 0; i < infos.childCount(); i++) {
      byte[] info = infos.getChild(i).content;
      if (Arrays.equals(dataType, new Asn1Reader(info).readValue())) safeContents = contentOf(info);
    }
    SafeContents bags = new SafeContents();
    bags.parse(safeContents, 0);
    // One key alias gives exactly one bag.
    assertEquals(1, bags.elements.size());
    assertArrayEquals(safeContents, encode(bags));
  }

  @Test
  public void sequencesOfTwoAndThreePartsRoundTrip() {
    // the algorithm identifier of the certificate's key: SEQUENCE { OID, NULL }
    Asn1Reader reader = new Asn1Reader(certificate.getPublicKey().getEncoded());
    reader.readSequence();
    byte[] algorithm = reader.readValue();
    byte[] der = new byte[algorithm.length + 2];
    der[0] = 0x30;
    // A one-byte length is valid only below 128 bytes, which this algorithm identifier stays
    // within.
    der[1] = (byte) algorithm.length;
    System.arraycopy(algorithm, 0, der, 2, algorithm.length);

    TwoPartSequence two = new TwoPartSequence();
    two.decode(new DerStream(der));
    assertEquals(6, two.first.tag);
    assertEquals(5, two.second.tag);
    DerStream out = new DerStream();
    two.encode(out);
    assertArrayEquals(der, out.toByteArray());

    FrameDecoder frame = new FrameDecoder();
    assertEquals(der.length, frame.parse(der, 0));
    assertTrue(frame.complete);
    OutputBuffer frameOut = new OutputBuffer();
    frame.encode(frameOut);
    assertArrayEquals(der, frameOut.toByteArray());

    CompositeCodec composite = new CompositeCodec();
    composite.bodyCodec.setEnabled(true);
    composite.parse(der, 0);
    assertTrue(composite.complete);
    Encoder encoder = new Encoder();
    composite.encode(encoder);
    assertArrayEquals(der, encoder.toByteArray());
    // without its body the codec passes over the NULL and leaves it out
    CompositeCodec headerOnly = new CompositeCodec();
    assertEquals(der.length, headerOnly.parse(der, 0));
    Encoder shorter = new Encoder();
    headerOnly.encode(shorter);
    // The two bytes dropped are the NULL's tag and zero length.
    assertEquals(der.length - 2, shorter.toByteArray().length);

    // Length 0x0b = 11: the INTEGER takes 3 bytes, the OCTET STRING 4 and the [0] part 4.
    byte[] three = {0x30, 0x0b, 0x02, 0x01, 0x05, 0x04, 0x02, 'a', 'b', (byte) 0x80, 0x02, 'x', 'y'};
    ThreePartSequence sequence = new ThreePartSequence();
    sequence.decode(new DerStream(three));
    assertEquals("xy", new String(sequence.third.content));
    DerStream threeOut = new DerStream();
    sequence.encode(threeOut);
    assertArrayEquals(three, threeOut.toByteArray());
    // Byte 9 is the third part's tag; 0x81 makes it [1].
    three[9] = (byte) 0x81;
    try {
      new ThreePartSequence().decode(new DerStream(three));
      fail("the third part must carry tag [0]");
    } catch (Asn1Exception expected) {
    }
    try {
      // Unlike TbsCertificate, a truncated sequence here throws instead of waiting.
      new TwoPartSequence().decode(new DerStream(Arrays.copyOf(der, der.length - 1)));
      fail("truncated");
    } catch (Asn1Exception expected) {
    }
  }

  @Test
  public void primitiveCodecs() {
    IntegerCodec number = new IntegerCodec();
    number.value = -129;
    Encoder out = new Encoder();
    number.encode(out);
    byte[] der = out.toByteArray();
    // -129 needs two bytes, 0xff7f; a single 0x7f would read as +127.
    assertArrayEquals(new byte[]{2, 2, (byte) 0xff, 0x7f}, der);
    IntegerCodec back = new IntegerCodec();
    back.parse(der, 0);
    back.finish();
    assertEquals(-129, back.value);
    IntegerCodec tooLong = new IntegerCodec();
    // Parsing five content bytes succeeds; the overflow is only found at finish.
    tooLong.parse(new byte[]{2, 5, 1, 0, 0, 0, 0}, 0);
    try {
      tooLong.finish();
      fail("five bytes do not fit an int");
    } catch (CodecException expected) {
    }

    XDRStream xdr = new XDRStream();
    new NullValueCoder().encode(xdr);
    // A NULL encodes as tag 5 with zero length, and content after it is refused.
    assertArrayEquals(new byte[]{5, 0}, xdr.toByteArray());
    NullValueCoder nothing = new NullValueCoder();
    nothing.parse(new byte[]{5, 0}, 0);
    assertTrue(nothing.complete);
    try {
      new NullValueCoder().parse(new byte[]{5, 1, 0}, 0);
      fail("a NULL with content");
    } catch (XdrException expected) {
    }

    TypedValueWriter typed = new TypedValueWriter();
    typed.value = new byte[]{1, 0};
    OutputBuffer buffer = new OutputBuffer();
    typed.writeTo(buffer);
    TypedValueWriter read = new TypedValueWriter();
    read.parse(buffer.toByteArray(), 0);
    read.finish();
    // Only value was set, yet the type reads back as 2.
    assertEquals(2, read.type);
    assertArrayEquals(typed.value, read.value);
  }
}
