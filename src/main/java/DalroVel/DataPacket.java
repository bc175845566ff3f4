package DalroVel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A packet whose body is held whole (setData) or streamed: read() takes the body from an input
 * stream through processPending, write() and close() send it to an output stream through doFinal
 * and finishBlock. The flags are the packet tag.
 */
public abstract class DataPacket {
  /**
   * 128 KiB; write fills the buffer only to this size before sending it.
   */
  protected static final int BUFFER_SIZE = 131072;

  protected byte[] buffer = new byte[2 * BUFFER_SIZE];
  protected int bufferOffset;
  protected int bufferLength;
  protected Description description = new Description();
  private int flags;
  private byte[] data = new byte[0];
  private int dataLength;
  private InputStream input;
  private long streamLength;
  private OutputStream output;
  private boolean started;

  /** Text with numbers, for toString. */
  public static class Description {
    private final StringBuilder text = new StringBuilder();

    public void append(String value) {
      text.append(value);
    }

    public void appendNumber(long value) {
      text.append(value);
    }

    public String getText() {
      return text.toString();
    }
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  /** Bytes the packet adds around its body. */
  public abstract int getOverhead();

  public byte[] getData() {
    return data;
  }

  public int getDataLength() {
    return dataLength;
  }

  /** Holds the first length bytes of body (all of them when length is negative). */
  public void setData(ByteList body, int length) {
    this.data = body.getBytes();
    // A negative length takes the whole body: -1 on 10 bytes gives 10.
    this.dataLength = length < 0 ? body.size() : length;
  }

  /** The body is read from input; length is its size, or -1 when it runs to the end. */
  public void setInputStream(InputStream input, long length) {
    this.input = input;
    this.streamLength = length;
  }

  public void setOutputStream(OutputStream output) {
    this.output = output;
  }

  protected boolean hasInputStream() {
    return input != null;
  }

  protected boolean hasOutputStream() {
    return output != null;
  }

  protected boolean hasMoreInput() {
    // Length 0 means used up; an unknown length (-1) counts as more until the stream ends.
    return input != null && streamLength != 0;
  }

  /** The input bytes left: -1 when unknown, 0 once the input is used up. */
  protected long getStreamLength() {
    return streamLength;
  }

  /** Reads up to count bytes of input into target; fewer only at its end. */
  protected int readInput(byte[] target, int count) throws CryptoException {
    int total = 0;
    try {
      while (total < count && hasMoreInput()) {
        // A known length caps each read, so no bytes past the body are consumed; the cast is in
        // range because count - total is an int.
        int wanted = streamLength < 0 ? count - total : (int) Math.min(count - total, streamLength);
        int n = input.read(target, total, wanted);
        // End of stream marks the input used up, even when fewer bytes came than announced.
        if (n < 0) {
          streamLength = 0;
        } else {
          total += n;
          // An unknown length stays -1.
          if (streamLength > 0) streamLength -= n;
        }
      }
    } catch (IOException ex) {
      // I/O failures surface with code 123, "Error while processing the encrypted stream."
      throw new CryptoException(ex, 123, CoreException.describe(ex));
    }
    return total;
  }

  protected void writeOutput(byte[] bytes, int length) throws CryptoException {
    try {
      output.write(bytes, 0, length);
    } catch (IOException ex) {
      throw new CryptoException(ex, 123, CoreException.describe(ex));
    }
  }

  /** Reads the body from the input stream; -1 at its end. */
  public int read(byte[] target, int offset, int length) throws CryptoException {
    // Loops because processPending may yield nothing yet; last is taken before the call so the
    // final pass still drains what it holds.
    while (bufferOffset >= bufferLength) {
      boolean last = !hasMoreInput();
      processPending();
      // -1 only once the input was already used up and the last pass gave nothing.
      if (bufferLength == 0 && last) return -1;
    }
    int n = Math.min(length, bufferLength - bufferOffset);
    System.arraycopy(buffer, bufferOffset, target, offset, n);
    bufferOffset += n;
    return n;
  }

  /** Writes body bytes to the output stream, after what the packet holds so far. */
  public void write(byte[] source, int offset, int length) throws CryptoException {
    // The head goes out before the first body byte.
    start();
    while (length > 0) {
      int n = Math.min(length, BUFFER_SIZE - bufferLength);
      System.arraycopy(source, offset, buffer, bufferLength, n);
      bufferLength += n;
      offset += n;
      length -= n;
      // A full buffer is passed on before more is copied in.
      if (bufferLength == BUFFER_SIZE) doFinal();
    }
  }

  public void close() throws CryptoException {
    start();
    // close sends the head even when nothing was written, then the buffered bytes, then the rest.
    doFinal();
    finishBlock();
  }

  private void start() throws CryptoException {
    // The head is written once per packet.
    if (!started) {
      ByteList head = new ByteList();
      readInto(head);
      writeOutput(head.getBytes(), head.size());
      started = true;
    }
  }

  /** Fills buffer (from bufferOffset to bufferLength) with the next part of the body read. */
  protected abstract void processPending() throws CryptoException;

  /** Sends what the buffer holds of the body written, as far as it can go yet. */
  protected abstract void doFinal() throws CryptoException;

  /** Sends the rest of the body written. */
  protected abstract void finishBlock() throws CryptoException;

  /** Appends the body held to output. */
  protected abstract void readInto(ByteList output) throws CryptoException;

  protected abstract void reset() throws CryptoException;

  public String toString() {
    // A fresh description on each call keeps repeated calls from piling up text.
    description = new Description();
    description.append("Packet tag ");
    description.appendNumber(flags);
    description.append(", body length ");
    // A streamed body shows the input bytes left, -1 when unknown.
    description.appendNumber(hasInputStream() ? streamLength : dataLength);
    return description.getText();
  }
}
