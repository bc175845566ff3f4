package DalroVel;

import java.util.Arrays;

/** A growing list of bytes. */
public class ByteList {
  /**
   * Starts at 64 bytes; append grows it only when the new bytes do not fit.
   */
  private byte[] data = new byte[64];
  private int size;

  public int size() {
    return size;
  }

  /** A copy of the bytes held. */
  public byte[] getBytes() {
    return Arrays.copyOf(data, size);
  }

  public byte byteAt(int index) {
    return data[index];
  }

  public void setByteAt(int index, byte value) {
    data[index] = value;
  }

  public void clear() {
    // Only size resets; the array and its old bytes stay.
    size = 0;
  }

  public void setBytes(byte[] bytes) {
    clear();
    append(bytes, bytes.length);
  }

  /** Replaces the content with the first length bytes of bytes. */
  public void setFirst(byte[] bytes, int length) {
    clear();
    append(bytes, length);
  }

  public void append(byte[] bytes, int length) {
    if (size + length > data.length) {
      // Doubles, or grows to the exact need when that is larger: 60 held plus 10 gives 128, and 60
      // plus 200 gives 260.
      data = Arrays.copyOf(data, Math.max(data.length * 2, size + length));
    }
    System.arraycopy(bytes, 0, data, size, length);
    size += length;
  }

  public void appendBytes(byte[] bytes) {
    append(bytes, bytes.length);
  }

  public void appendAll(ByteList other) {
    append(other.data, other.size);
  }

  public void removeFirst(int count) {
    // Shifts the rest to the front; count must not exceed size.
    System.arraycopy(data, count, data, 0, size - count);
    size -= count;
  }
}
