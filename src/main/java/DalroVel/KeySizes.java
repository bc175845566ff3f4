package DalroVel;

/** A range of legal key sizes in bits: min to max in steps of skip. */
public class KeySizes {
  int minSize;
  int maxSize;
  int skipSize;

  /**
   * Values are stored as given, e.g. 128, 256, 64 allows 128, 192 and 256 bits.
   */
  public KeySizes(int minSize, int maxSize, int skipSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
    this.skipSize = skipSize;
  }
}
