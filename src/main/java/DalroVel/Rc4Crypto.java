/*
 * RC4 helpers over the JCE Cipher API: one-shot encrypt and decrypt of byte arrays, streaming
 * encrypt and decrypt between streams, and a block-size query. Every method builds a fresh cipher
 * from the given key, so the keystream restarts at each call and no state is shared between calls.
 */
package DalroVel;

import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Rc4Crypto {
    public static byte[] rc4Encrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "RC4");
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(data);
    }

    /**
     * Decrypt arbitrary data using RC4
     *
     * @param data The data to decrypt
     * @param key  byte[] The secret key to use
     * @return byte[] The decrypted data
     */
    public static byte[] rc4Decrypt(byte[] data, byte[] key) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "RC4");
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(data);
    }

    /**
     * Encrypts prefix followed by the whole input stream and writes the ciphertext to output. Each
     * non-null processor is reset, given the plaintext prefix, then each plaintext chunk, and
     * finally finish with a zero length. cipher.update returns a new array, so buffer still holds
     * plaintext when the processors see it.
     */
    public static void rc4EncryptStream(byte[] prefix, InputStream input,
                                        OutputStream output, byte[] key, StreamProcessor[] processors)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "RC4");
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // Cipher.update gives null for an empty array
        if (prefix.length > 0) output.write(cipher.update(prefix));
        for (int i = 0; i < processors.length; ++i) {
            if (processors[i] == null) continue;
            processors[i].reset();
            processors[i].process(prefix, 0, prefix.length, prefix, 0);
        }
        int readBytes = 0;
        // Reads in chunks of up to 1 MiB, and the loop stops once read returns no bytes.
        byte[] buffer = new byte[1024 * 1024];
        while ((readBytes = input.read(buffer)) > 0) {
            output.write(cipher.update(buffer, 0, readBytes));
            for (int i = 0; i < processors.length; ++i) {
                if (processors[i] == null) continue;
                processors[i].process(buffer, 0, readBytes, buffer, 0);
            }
        }
        // doFinal flushes whatever the cipher still holds, so the output is complete.
        output.write(cipher.doFinal());
        for (int i = 0; i < processors.length; ++i) {
            if (processors[i] == null) continue;
            processors[i].finish(buffer, 0, 0);
        }
    }

    /**
     * Streaming counterpart for decryption, with no prefix and no processors.
     */
    public static void rc4DecryptStream(InputStream input, OutputStream output, byte[] key)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "RC4");
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        int readBytes = 0;
        byte[] buffer = new byte[1024 * 1024];
        while ((readBytes = input.read(buffer)) > 0) {
            output.write(cipher.update(buffer, 0, readBytes));
        }
        output.write(cipher.doFinal());
    }

    public static int getBlockSize(byte[] key, byte[] keyAttributes)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "RC4");
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // RC4 is a stream cipher, and Cipher.getBlockSize returns 0 for ciphers that are not block
        // ciphers.
        return cipher.getBlockSize();
    }
}
