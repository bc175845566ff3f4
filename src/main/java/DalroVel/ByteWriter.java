/*
 * Builds a binary message in an in-memory buffer: numbers are written little-endian, and strings
 * are encoded through StringCodec or CharsetCodec and then written raw, length-prefixed or
 * followed by a terminator. Every write funnels into writeBytes. Lengths use a variable-size
 * integer whose lead bytes 252, 253 and 254 announce 2, 3 or 8 following bytes, which leaves 251
 * free to mark a null. toByteArray returns the content bare, while toPacket adds a 4-byte header
 * in front of it, and any failure surfaces as an IOException.
 */
package DalroVel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

class ByteWriter

{

  /**
   * Holds everything written so far. toPacket and toByteArray only read it, so they can be called
   * more than once, and later writes keep appending.
   */
  protected ByteArrayOutputStream buffer = new ByteArrayOutputStream();

  public ByteWriter()

  {

  }

  /**
   * Values below 251 take a single byte; larger ones take a marker byte followed by the value in
   * 2, 3 or 8 little-endian bytes. For example, 300 becomes 252, 0x2C, 0x01. Negative values are
   * rejected with an IOException.
   */
  public void writeVarLong(long val) throws IOException

  {

    if (val < 0) {
      throwWriteFailure();
    }
    if (val < 251)
    {
      writeByte( (int) val);
    }
    else if (val < 65535)
    {
      writeByte(252);
      writeShort( (int) val);
    }
    else if (val < 16777215)
    {
      writeByte(253);
      writeMedium( (int) val);
    }
    else
    {
      writeByte(254);
      writeLong(val);
    }
  }

  public void writeNull() throws IOException

  {
    try {
        // writeVarLong never emits 251 as a lead byte, so a reader can tell a null apart from any
        // length.
        writeByte(251);
    }
    catch (Exception x)
    {
      throwIOError(x);
    }
  }

  /**
   * The prefix is the encoded byte count, not the character count. When the codec returns null,
   * the IOException thrown inside the try is caught by the handler below and rethrown with the
   * same message.
   */
  public void writeEncodedString(String str, int collation) throws IOException

  {
    try
    {
      byte[] b = StringCodec.encode(str, collation);
      if (b == null)
        throwWriteFailure();
      writeVarLong(b.length);
      writeBytes(b);
    }
    catch (Exception x)
    {
      throwIOError(x);
    }
  }

  public void writeString(String str, CharsetSpec cs) throws IOException

  {
    try
    {
      byte[] b = CharsetCodec.encode(str, cs.getName());
      if (b == null)
        throwWriteFailure();
      writeVarLong(b.length);
      writeBytes(b);
    }
    catch (Exception x)
    {
      throwIOError(x);
    }
  }

  /**
   * No length is written; the end is marked by the bytes StringCodec.terminator returns for the
   * collation.
   */
  public void writeTerminatedString(String str, int collation) throws
      IOException

  {
    try
    {
      byte[] b = StringCodec.encode(str, collation);
      if (b == null)
        throwWriteFailure();
      writeBytes(b);
      writeBytes(StringCodec.terminator(collation));
    }
    catch (Exception x)
    {
      throwIOError(x);
    }
  }

  /**
   * A NUL character is appended before encoding, so the output ends with that character's bytes in
   * the charset.
   */
  public void writeCString(String str, CharsetSpec cs) throws IOException

  {
      writeFixedStringCharset(str + (char) 0, cs);
  }

  public void writeFixedString(String str, int collation) throws IOException

  {
    try
    {
      byte[] b = StringCodec.encode(str, collation);
      if (b == null)
        throwWriteFailure();
      writeBytes(b);
    }
    catch (Exception x)
    {
      throwIOError(x);
    }
  }

  public void writeFixedStringCharset(String str, CharsetSpec cs) throws
      IOException

  {
    // A null charset spec falls back to iso-8859-1.
    String cset = cs == null ? "iso-8859-1" : cs.getName();
    try
    {
      byte[] b = CharsetCodec.encode(str, cset);
      if (b == null)
        throwWriteFailure();
      writeBytes(b);
    }
    catch (Exception x)
    {
      throwIOError(x);
    }
  }

  public void writeByte(int v) throws IOException
  {
    byte[] buf = new byte[1];
    buf[0] = (byte) (0xff & v);
    writeBytes(buf);
  }

  /**
   * Only the low 16 bits are kept, least significant byte first: 0x1234 is written as 0x34, 0x12.
   */
  public void writeShort(int v) throws IOException
  {
    byte[] buf = new byte[2];
    buf[0] = (byte) (0xff & v);
    buf[1] = (byte) (0xff & (v >>> 8));
    writeBytes(buf);
  }

  public void writeMedium(int v) throws IOException

  {
    byte[] buf = new byte[3];
    buf[0] = (byte) (0xff & v);
    buf[1] = (byte) (0xff & (v >>> 8));
    buf[2] = (byte) (0xff & (v >>> 16));
    writeBytes(buf);
  }

  public void writeInt(int v) throws IOException
  {
    byte[] buf = new byte[4];
    buf[0] = (byte) (0xff & v);
    buf[1] = (byte) (0xff & (v >>> 8));
    buf[2] = (byte) (0xff & (v >>> 16));
    buf[3] = (byte) (0xff & (v >>> 24));
    writeBytes(buf);
  }

  public void writeLong(long v) throws IOException
  {
    byte[] buf = new byte[8];
    buf[0] = (byte) (0xff & v);
    buf[1] = (byte) (0xff & (v >>> 8));
    buf[2] = (byte) (0xff & (v >>> 16));
    buf[3] = (byte) (0xff & (v >>> 24));
    buf[4] = (byte) (0xff & (v >>> 32));
    buf[5] = (byte) (0xff & (v >>> 40));
    buf[6] = (byte) (0xff & (v >>> 48));
    buf[7] = (byte) (0xff & (v >>> 56));
    writeBytes(buf);
  }

  /**
   * ByteBuffer produces big-endian bytes by default, so reversing them gives the same
   * little-endian order the integer writers use.
   */
  public void writeFloat(float val) throws IOException
  {
    writeBytes(reverseBytes(ByteBuffer.allocate(Float.SIZE / 8).putFloat(val).array()));
  }

  public void writeDouble(double val) throws IOException
  {
    writeBytes(reverseBytes(ByteBuffer.allocate(Double.SIZE / 8).putDouble(val).array()));
  }

  public void writeBytes(byte[] bytes) throws IOException
  {
    try
    {
      buffer.write(bytes);
    }
    catch (IOException e)
    {
      throwIOError(e);
    }
  }

  public byte[] reverseBytes(byte[] bytes) {
      byte[] reversed = new byte[bytes.length];
      for (int i = 0; i < bytes.length; i ++) {
          reversed[i] = bytes[bytes.length - i - 1];
      }
      return reversed;
  }

  /**
   * The header holds the body length in 3 little-endian bytes, then packetNumber. A 5-byte body
   * with number 1 yields 05 00 00 01 followed by the body. The buffer itself is not changed.
   */
  public byte[] toPacket(byte packetNumber)

  {
    int len = buffer.size();
    byte[] hdr = new byte[4];
    hdr[0] = (byte) (0xff & len);
    hdr[1] = (byte) (0xff & (len >>> 8));
    hdr[2] = (byte) (0xff & (len >>> 16));
    hdr[3] = packetNumber;
    ByteArrayOutputStream packet = new ByteArrayOutputStream();
    // OutputStream.write(byte[]) declares IOException, but a ByteArrayOutputStream does not throw
    // it, so the handler is empty.
    try
    {
      packet.write(hdr);
      packet.write(buffer.toByteArray());
    }
    catch (IOException x)
    {
    }
    return packet.toByteArray();
  }

  public byte[] toByteArray()

  {
    return buffer.toByteArray();
  }

  private void throwWriteFailure() throws IOException

  {
    throwIOError(null);
  }

  /**
   * Builds a new IOException from the message of x, or from the generic text when x is null; it
   * never returns normally.
   */
  private void throwIOError(Exception x) throws IOException
  {
    if (x != null) {
      throw new IOException(x.getMessage());
    }
    else {
      throw new IOException(Messages.get("Cannot write bytes to the stream."));
    }
  }
}
