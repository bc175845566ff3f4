/*
 * Holds RSA key parts as BigIntegers filled by subclasses, and turns them into Java public and
 * private keys through a KeyFactory. generateKeys needs a modulus and at least one exponent, and
 * it builds a CRT private key when the primes are known.
 */
package DalroVel;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

abstract class RsaKeyData extends AsymmetricKeyData {
	
	protected BigInteger modulus = null;
	protected BigInteger publicExponent = null;
	protected BigInteger privateExponent = null;
	protected BigInteger primeP = null;
	protected BigInteger primeQ = null;
	protected BigInteger primeExponentP = null;
	protected BigInteger primeExponentQ = null;
	protected BigInteger crtCoefficient = null;	
	  	
	
	protected RsaKeyData() {
		keyType = 1;
	}
	
	
	protected void generateKeys(String provider)
           							throws KeyDataException {
		
		KeyFactory keyFactory = null;
		
		if (modulus == null) {
			throw new KeyDataException(280, "RSA key data contained no modulus.");
		}
		if (publicExponent == null && privateExponent == null) {
			throw new KeyDataException(280, "RSA key data contained no public or private values.");
		}		
		
		try {
			
			keyFactory = getKeyFactory("RSA", provider);

			if (publicExponent != null) {	
				publicKey = keyFactory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
			}	
			if (privateExponent != null) {
				// With e, p and q known, missing CRT values are derived: for p=61, q=53, d=2753
				// this gives dP = 2753 mod 60 = 53, dQ = 2753 mod 52 = 49 and qInv = 38, since
				// 53*38 = 2014 = 33*61 + 1.
				if (publicExponent != null && primeP != null && primeQ != null) {
					if (primeExponentP == null) {
						primeExponentP = privateExponent.mod(primeP.subtract(BigInteger.ONE));		
					}					
					if (primeExponentQ == null) {
						primeExponentQ = privateExponent.mod(primeQ.subtract(BigInteger.ONE));
					}					
					if (crtCoefficient == null) {
						crtCoefficient = primeQ.modInverse(primeP);				
					}
					privateKey = keyFactory.generatePrivate(
							new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient)
						);
				} else {
					// Without e, p or q, only the modulus and the private exponent form the key.
					privateKey = keyFactory.generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
				}	
			}
		} catch (Exception ex) {
			// Any factory or key spec failure becomes KeyDataException 280.
			throw new KeyDataException(280, "Could not validate RSA key data.");		
		}
	}	  
}
