package DalroVel;

import java.io.IOException;

/**
 * Output target for compressed or raw bytes; setCompressed switches how later writes are handled.
 */
interface ByteSink   // package-private
{
    public void setCompressed(boolean compressed);

    public void write(byte buf[], int offset, int len) throws IOException;

    // Writes a whole block; BufferForwarder calls it from onData, which declares nothing.
    public void write(byte buf[]);

    public void flush() throws IOException;

    public void close() throws IOException;
}
