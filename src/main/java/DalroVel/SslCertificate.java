package DalroVel;

/**
 * The server certificate a connection would use for TLS. Setting one on a DatabaseConnection makes
 * SSL required; the daemon serves plain TCP only and refuses such clients.
 */
public class SslCertificate {
}
