package DalroVel;

/**
  This class holds provider-specific information.
 */
public class ProviderConstants {
  /** brand: A short name-like string */
  public static final String brand = "Examplesoft";
  /** service: The name of the service vended by this provider */
  public static final String service = "Twitter";
  /** build: The build number */
  public static final String build = "5816";
}
