/*
 * Decodes an ASN.1-encoded RSA public key into its modulus and public exponent, then calls
 * generateKeys with the given provider. The branches test bits of the type of the element just
 * read. They step past a nested sequence and a bit-string wrapper before reading two integers.
 */
package DalroVel;

import java.math.BigInteger;

class RsaKeyParser extends RsaKeyData    // package-private
{
    public RsaKeyParser(byte[] buf, String provider) {
        Asn1Reader asn1 = new Asn1Reader(buf);
        byte[] value = null;
        try {
            asn1.readSequence();
            value = asn1.readValue();
        } catch (Exception ex) {
            // Any failure while reading the outer sequence is reported as error 280.
            throw new ComponentException(280, "Error decoding key: password was incorrect.");
        }

        // When bit 0x10 is set, the next value is taken from the outer reader.
        if ((asn1.getType() & 0x10) == 0x10) {
            Asn1Reader inner = new Asn1Reader(value);
            inner.skipHeader();
            inner.readInt();
            value = asn1.readValue();
        }

        // In a bit string the first byte counts unused bits, so parsing restarts on a new reader
        // one byte in.
        if ((asn1.getType() & 3) == 3) {
            byte unusedBits = value[0];
            // Parse the value after the leading byte
            asn1 = new Asn1Reader(ByteUtil.subArray(value, 1, value.length - 1));
            asn1.readSequence();
            value = asn1.readValue();
        }

        // Both integers are read as unsigned big-endian numbers; for example, bytes 0x00 0x80 give
        // 128.
        if ((asn1.getType() & 2) == 2) {
            try {
                modulus = new BigInteger(1, value);
                publicExponent = new BigInteger(1, asn1.readValue());
            } catch (Exception ex) {
                throw new ComponentException(280, "Error decoding key: password was incorrect.");
            }
        } else {
            throw new ComponentException(280, "Unknown ASN.1 format for RSA key.");
        }

        generateKeys(provider);
    }
}
