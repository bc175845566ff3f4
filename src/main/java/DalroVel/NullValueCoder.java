/*
 * Encodes and decodes an XDR NULL value under tag 5. Encoding writes the tag alone, and decoding
 * accepts only zero-length content, returning the offset unchanged.
 */
package DalroVel;

class NullValueCoder
  extends XdrValue
{
  public NullValueCoder()
  {
    this.tag = 5;
  }
  
  @Override
  public void encode(XDRStream stream)
    throws XdrException
  {
    stream.writeNull(this.tag);
  }
  
  @Override
  protected int decode(byte[] data, int offset)
  {
    // A NULL value carries no content
    if (this.length != 0) {
      throw new XdrException(446, "Error decoding: malformed NULL.");
    }
    return offset;
  }
}
