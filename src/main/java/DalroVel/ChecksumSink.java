package DalroVel;

// Accumulates a checksum over the bytes written to it.
interface ChecksumSink
{
    // Writes a range of bytes as specified by the parameters.
    void write(byte b[], int off, int len);

    // Returns the checksum value.
    long getValue();

}
