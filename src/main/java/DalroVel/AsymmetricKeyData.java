package DalroVel;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

/** A key pair read from encoded key data; keyType 1 is RSA. */
abstract class AsymmetricKeyData {
	protected int keyType;
	protected PublicKey publicKey;
	protected PrivateKey privateKey;

	/** The JDK key factory of algorithm, from the named provider when one is given. */
	protected KeyFactory getKeyFactory(String algorithm, String provider) throws Exception {
		// A null or empty provider lets the JDK pick the first installed provider with the
		// algorithm.
		return provider == null || provider.length() == 0 ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
	}
}
