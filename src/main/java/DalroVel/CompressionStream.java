package DalroVel;

abstract class CompressionStream
{
    long bytesWritten;
    int state;

    OutputBitBuffer engine;
    /**
     * Returns to the initial state and drops any pending bits, so the stream can be reused.
     */
    public void reset()
    {
        state = STATE_NEEDS_INPUT;
        bytesWritten = 0;
        engine.reset();
        headerFlag = 1;
        trailerFlag = 1;

    }

    public long getBytesWritten()
    {
        return bytesWritten;
    }

    public boolean isInputEmpty()
    {
        // Empty only when all input has been consumed and no buffered output bits remain.
        return inputOffset == inputEnd && engine.isEmpty();
    }

    public boolean isStreamEnd()
    {
        return (state == STATE_STREAM_END) && engine.isEmpty();
    }

    public boolean isNeedingInput()
    {
        return (state == STATE_NEEDS_INPUT) && engine.isEmpty();
    }

    public int readOutput(byte[] output, int outOffset, int outLen)
    {
        int outBytesWritten = engine.readBytes(output, outOffset, outLen);

        // Counts bytes handed to the caller, not bytes of input consumed.
        bytesWritten += outBytesWritten;
        return outBytesWritten;
    }

    // Writes an empty stored block so the output ends on a byte boundary.
    public int flushOutput(byte[] output, int offset, int outLen)
    {
        // Three zero bits start a non-final stored block; after byte alignment the 16-bit length 0
        // and its complement 0xFFFF follow.
        engine.writeBits(0, 3);
        engine.alignToByte();
        engine.writeBits(0, 16);
        engine.writeBits(MASK_16, 16);

        return engine.readBytes(output, offset, outLen);
    }

    public abstract int process(byte[] output, int outOffset, int outLen) throws CompressionFormatException;

    public void setInput(byte[] input)
    {
        setInputRange(input, 0, input.length);
    }

    public void setInputRange(byte[] input, int offset, int length)
    {
        this.input = input;
        inputOffset = offset;
        // Input end is exclusive; readByte returns -1 once the offset reaches it.
        inputEnd = offset + length;
    }

    public void finish()
    {
        state = STATE_1;
    }

    public void setFinishing()
    {
        state = STATE_3;
    }


    static final int STATE_NEEDS_INPUT = 0;
    static final int STATE_1 = 1;
    static final int STATE_STREAM_END = 2;
    static final int STATE_3 = 3;
    static final int MASK_16 = 65535;

    static final short EOF_MARKER = -1;
    static final int SIZE_257 = 257;

    public static final int LIMIT_1000 = 1000;

    byte[] input;
    int inputOffset;
    int inputEnd;

    int readByte()
    {
        if (inputOffset < inputEnd)
            return input[inputOffset++] & 0xff;
        return -1;
    }


    byte[] buffer;
    int headerFlag;
    int trailerFlag;
}
