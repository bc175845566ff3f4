package DalroVel;

/**
 * Collects compressed output bit by bit, least significant bit first as DEFLATE writes it, and
 * hands out the completed bytes.
 */
class OutputBitBuffer {
    private byte[] bytes = new byte[1024];
    private int start = 0;
    private int end = 0;
    private int bits = 0;
    private int bitCount = 0;

    void reset() {
        start = end = 0;
        bits = bitCount = 0;
    }

    // True when no completed byte and no pending bit is left.
    boolean isEmpty() {
        return start == end && bitCount == 0;
    }

    // Appends the low count bits of value (count up to 16).
    void writeBits(int value, int count) {
        // New bits go above the pending ones. With 3 bits pending, writing 0b10 with count 2 sets
        // bits 3 and 4.
        bits |= (value & ((1 << count) - 1)) << bitCount;
        bitCount += count;
        // At most 7 bits are left pending, so 7 + 16 bits always fit in an int.
        while (bitCount >= 8) {
            putByte(bits & 0xff);
            bits >>>= 8;
            bitCount -= 8;
        }
    }

    // Pads the pending bits with zeros up to a whole byte.
    void alignToByte() {
        if (bitCount > 0) {
            putByte(bits & 0xff);
            bits = bitCount = 0;
        }
    }

    // Moves up to len completed bytes to output and returns their number.
    int readBytes(byte[] output, int offset, int len) {
        int n = Math.min(len, end - start);
        System.arraycopy(bytes, start, output, offset, n);
        start += n;
        // Rewinding once the buffer is drained lets putByte reuse the array from the front.
        if (start == end)
            start = end = 0;
        return n;
    }

    private void putByte(int b) {
        if (end == bytes.length) {
            // Growing also compacts: bytes before start are already read and are dropped.
            byte[] grown = new byte[Math.max(bytes.length * 2, end - start + 1)];
            System.arraycopy(bytes, start, grown, 0, end - start);
            end -= start;
            start = 0;
            bytes = grown;
        }
        bytes[end++] = (byte) b;
    }
}
