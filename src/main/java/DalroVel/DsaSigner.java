/*
 * Signs and verifies DSA signatures, holding the domain parameters p, q and g and the keys y and x
 * as BigIntegers. Keys come either from importParameters or, when exportParameters finds no g,
 * from generateParameters, which builds a 160-bit q and a keySize-bit p from a random seed. The
 * sign and verify helpers hash their input with the hash field and pass the digest to
 * createSignature or verifySignature. Those two need g set first and throw otherwise. A signature
 * is 40 bytes: r followed by s.
 */
package DalroVel;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

public class DsaSigner extends DsaAlgorithm {
   private HashAlgorithm hash = new Sha1Hash();
   /**
    * Bit length used to draw the private key x, matching the 160-bit q built by
    * generateParameters.
    */
   private static final int QBITS = 160;
   private BigInteger p = null;
   private BigInteger q = null;
   private BigInteger g = null;
   private BigInteger y = null;
   private BigInteger x = null;
   /**
    * Set by generateParameters from its last successful search; counter keeps the candidate index
    * at which p was found.
    */
   private BigInteger seed = null;
   private static BigInteger TWO = BigInteger.valueOf(2L);
   /**
    * 2^160, used to wrap seed arithmetic to 160 bits.
    */
   private static BigInteger TWO_TO_160 = TWO.pow(160);
   private int counter = 0;
   /**
    * When true, importParameters checks the bit length of p against legalKeySizes.
    */
   private boolean checkSizes = false;

   public DsaSigner() {
      this(false);
   }

   public DsaSigner(boolean checkSizes) {
      this.checkSizes = checkSizes;
      this.legalKeySizes = new KeySizes[]{new KeySizes(512, 1024, 64)};
      // keySize is the bit length of p that generateParameters targets.
      this.keySize = 1024;
   }

   @Override
   public byte[] createSignature(byte[] hashValue) throws CryptoException {
      if (hashValue == null) {
         throw new NullArgumentException("rgbHash");
      } else if (this.g == null) {
         throw new CryptoException("DSA parameters not set.");
      } else if (this.x == null) {
         throw new CryptoException("Cannot sign without a private key.");
      } else {
         SecureRandom random = new SecureRandom();
         // A fresh k is drawn for each signature, with the bit length of q.
         BigInteger k = new BigInteger(this.q.bitLength(), random);

         // draw again until 0 < k < q
         while (k.signum() <= 0 || k.compareTo(this.q) >= 0) {
            k = new BigInteger(this.q.bitLength(), random);
         }

         // The digest is read as an unsigned big-endian integer, so a set top bit never makes it
         // negative.
         BigInteger h = new BigInteger(1, hashValue);
         // Standard DSA: r = (g^k mod p) mod q and s = k^-1 (h + x r) mod q.
         BigInteger r = this.g.modPow(k, this.p).mod(this.q);
         BigInteger s = k.modInverse(this.q).multiply(h.add(this.x.multiply(r))).mod(this.q);
         byte[] rBytes = CryptoUtil.toUnsignedBytes(r);
         byte[] sBytes = CryptoUtil.toUnsignedBytes(s);
         // r and s take 20 bytes each, left-padded with zeros, as verifySignature reads them
         byte[] signature = new byte[40];
         // Because r and s are below q < 2^160, each fits in 20 bytes. Example: a 19-byte r is
         // copied to offset 1, and byte 0 stays zero.
         System.arraycopy(rBytes, 0, signature, 20 - rBytes.length, rBytes.length);
         System.arraycopy(sBytes, 0, signature, 40 - sBytes.length, sBytes.length);
         return signature;
      }
   }

   /**
    * Searches for q, then p, from a random seed, then derives g and a new key pair, overwriting
    * any values the instance held.
    */
   private void generateParameters() throws CryptoException {
      Random random = new SecureRandom();
      byte[] seedBytes = new byte[20];
      boolean found = false;

      while (!found) {
         // Each seed gives q = hash(seed) XOR hash(seed+1 mod 2^160). The top and bottom bits are
         // then forced on, so q has exactly 160 bits and is odd. Seeds are redrawn until q tests
         // prime.
         do {
            random.nextBytes(seedBytes);
            this.seed = new BigInteger(1, seedBytes);
            BigInteger nextSeed = this.seed.add(BigInteger.ONE);
            nextSeed = nextSeed.mod(TWO_TO_160);
            byte[] nextSeedBytes = CryptoUtil.toUnsignedBytes(nextSeed);
            byte[] seedHash = this.hash.hashBytes(seedBytes);
            byte[] nextSeedHash = this.hash.hashBytes(nextSeedBytes);
            byte[] qBytes = new byte[20];

            for(int i = 0; i < qBytes.length; ++i) {
               qBytes[i] = (byte)(seedHash[i] ^ nextSeedHash[i]);
            }

            qBytes[0] |= -128;
            qBytes[19] |= 1;
            this.q = new BigInteger(1, qBytes);
         } while(!this.q.isProbablePrime(20));

         int offset = 2;
         // p is built from blocks+1 hash outputs. For keySize 1024, blocks = 1023/160 = 6 and
         // remainderBits = 63, so the last block keeps only its low 63 bits.
         int blocks = (this.keySize - 1) / 160;
         int remainderBits = (this.keySize - 1) % 160;
         BigInteger w = null;

         // Up to 4096 candidate p values are tried per q; if none passes, the outer loop draws a
         // new seed and q.
         for(this.counter = 0; this.counter < 4096; ++this.counter) {
            for(int i = 0; i <= blocks; ++i) {
               // Block i hashes seed + offset + i mod 2^160. offset starts at 2 and moves by
               // blocks+1 after each failed candidate, so one candidate's block seeds do not
               // overlap the next one's.
               BigInteger blockSeed = this.seed.add(BigInteger.valueOf(offset)).add(BigInteger.valueOf(i));
               blockSeed = blockSeed.mod(TWO_TO_160);
               byte[] blockSeedBytes = CryptoUtil.toUnsignedBytes(blockSeed);
               byte[] blockHash = this.hash.hashBytes(blockSeedBytes);
               BigInteger v = new BigInteger(1, blockHash);
               if (i == 0) {
                  w = v;
               } else if (i == blocks) {
                  v = v.mod(TWO.pow(remainderBits));
                  // Block i lands at bit 160*i, so w is the blocks concatenated with the lowest
                  // block first.
                  w = w.add(v.multiply(TWO.pow(i * 160)));
               } else {
                  w = w.add(v.multiply(TWO.pow(i * 160)));
               }
            }

            // Setting bit keySize-1 makes w exactly keySize bits long; for 1024 the blocks fill
            // bits 0 to 1022.
            w = w.add(TWO.pow(this.keySize - 1));
            // With c = w mod 2q, subtracting c - 1 makes p ≡ 1 mod 2q, so q divides p - 1. A p
            // that drops below 2^(keySize-1) is rejected.
            BigInteger c = w.mod(TWO.multiply(this.q));
            this.p = w.subtract(c.subtract(BigInteger.ONE));
            if (this.p.compareTo(TWO.pow(this.keySize - 1)) >= 0 && this.p.isProbablePrime(10)) {
               found = true;
               break;
            }

            offset += blocks + 1;
         }
      }

      BigInteger h = TWO;

      // g = h^((p-1)/q) mod p for h = 2, 3, and so on. The first result above 1 has order q, since
      // g^q = h^(p-1) = 1 mod p.
      for(BigInteger exponent = this.p.subtract(BigInteger.ONE).divide(this.q); h.compareTo(this.p.subtract(BigInteger.ONE)) < 0; h = h.add(BigInteger.ONE)) {
         this.g = h.modPow(exponent, this.p);
         if (this.g.compareTo(BigInteger.ONE) > 0) {
            break;
         }
      }

      this.x = new BigInteger(QBITS, random);

      // draw again until 0 < x < q
      while(this.x.compareTo(BigInteger.ZERO) <= 0 || this.x.compareTo(this.q) >= 0) {
         this.x = new BigInteger(QBITS, random);
      }

      // y = g^x mod p is the public key matching x.
      this.y = this.g.modPow(this.x, this.p);
   }

   @Override
   public DsaParameters exportParameters(boolean includePrivate) throws CryptoException {
      // With nothing imported, the first export generates a complete new key set.
      if (this.g == null) {
         this.generateParameters();
      }

      DsaParameters parameters = new DsaParameters();
      parameters.p = CryptoUtil.toUnsignedBytes(this.p);
      parameters.q = CryptoUtil.toUnsignedBytes(this.q);
      parameters.g = CryptoUtil.toUnsignedBytes(this.g);
      parameters.y = CryptoUtil.toUnsignedBytes(this.y);
      // x is exported only on request.
      if (includePrivate) {
         parameters.x = CryptoUtil.toUnsignedBytes(this.x);
      }

      return parameters;
   }

   @Override
   public void importParameters(DsaParameters parameters) throws CryptoException {
      BigInteger pValue;
      BigInteger qValue;
      // p and q must be present with nonzero intValue, g must be present, and at least one of y or
      // x must be given. Otherwise the fields stay unchanged and CryptoException is thrown.
      if (parameters.p != null && (pValue = new BigInteger(1, parameters.p)).intValue() != 0 && parameters.q != null && (qValue = new BigInteger(1, parameters.q)).intValue() != 0 && parameters.g != null && (parameters.y != null || parameters.x != null)) {
         // The key size is the bit length of p.
         if (this.checkSizes && !CryptoUtil.isLegalKeySize(this.legalKeySizes, pValue.bitLength())) {
            CryptoUtil.validateKeySizes(this.legalKeySizes);
         }

         this.p = pValue;
         this.q = qValue;
         this.g = new BigInteger(1, parameters.g);
         // A y or x left out keeps whatever value the instance already held.
         if (parameters.y != null) {
            this.y = new BigInteger(1, parameters.y);
         }

         if (parameters.x != null) {
            this.x = new BigInteger(1, parameters.x);
         }

      } else {
         throw new CryptoException("Specified DSA parameters are invalid.");
      }
   }

   public byte[] signStream(InputStream stream) throws CryptoException, IOException {
      byte[] hashValue = this.hash.hashStream(stream);
      return this.createSignature(hashValue);
   }

   public byte[] signBytes(byte[] data) throws CryptoException {
      return this.signRange(data, 0, data.length);
   }

   public byte[] signRange(byte[] data, int offset, int count) throws CryptoException {
      byte[] hashValue = this.hash.hashRange(data, offset, count);
      return this.createSignature(hashValue);
   }

   public byte[] signWithAlgorithm(byte[] hashValue, String algorithm) throws CryptoException {
      if (hashValue == null) {
         throw new NullArgumentException("rgbHash");
      } else if (algorithm != null && !algorithm.equals("SHA1") && !algorithm.equals("1.3.14.3.2.26")) {
         throw new CryptoException("DSA signatures require SHA1.");
      } else {
         return this.createSignature(hashValue);
      }
   }

   public boolean verifyBytes(byte[] data, byte[] signature) throws CryptoException {
      byte[] hashValue = this.hash.hashBytes(data);
      return this.verifySignature(hashValue, signature);
   }

   public boolean verifyWithAlgorithm(byte[] hashValue, String algorithm, byte[] signature) throws CryptoException {
      if (hashValue == null) {
         throw new NullArgumentException("rgbHash");
      } else if (algorithm != null && !algorithm.equals("SHA1") && !algorithm.equals("1.3.14.3.2.26")) {
         throw new CryptoException("DSA signatures require SHA1.");
      } else {
         return this.verifySignature(hashValue, signature);
      }
   }

   @Override
   public boolean verifySignature(byte[] hashValue, byte[] signature) throws CryptoException {
      if (hashValue == null) {
         throw new NullArgumentException("rgbHash");
      } else if (signature == null) {
         throw new NullArgumentException("rgbSignature");
      } else if (this.g == null) {
         throw new CryptoException("DSA parameters not set.");
      } else {
         byte[] rBytes = new byte[20];
         // r is read from bytes 0-19 and s from bytes 20-39, mirroring createSignature. A
         // signature shorter than 40 bytes makes arraycopy throw instead of returning false.
         System.arraycopy(signature, 0, rBytes, 0, 20);
         byte[] sBytes = new byte[20];
         System.arraycopy(signature, 20, sBytes, 0, 20);
         BigInteger r = new BigInteger(1, rBytes);
         BigInteger s = new BigInteger(1, sBytes);
         // An r or s outside (0, q) is rejected before any arithmetic, and a zero s never reaches
         // modInverse.
         if (r.signum() <= 0 || r.compareTo(this.q) >= 0 || s.signum() <= 0 || s.compareTo(this.q) >= 0) {
            return false;
         }

         BigInteger h = new BigInteger(1, hashValue);
         // Standard DSA check: w = s^-1, u1 = h w mod q, u2 = r w mod q, and v = (g^u1 y^u2 mod p)
         // mod q must equal r.
         BigInteger w = s.modInverse(this.q);
         BigInteger u1 = h.multiply(w).mod(this.q);
         BigInteger u2 = r.multiply(w).mod(this.q);
         BigInteger v = this.g.modPow(u1, this.p).multiply(this.y.modPow(u2, this.p)).mod(this.p).mod(this.q);
         return v.equals(r);
      }
   }

   @Override
   public String getKeyExchangeAlgorithm() {
      return null;
   }

   @Override
   public String getSignatureAlgorithm() {
      return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
   }
}
