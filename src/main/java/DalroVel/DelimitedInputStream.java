package DalroVel;

import java.io.IOException;
import java.io.InputStream;

/**
 * This stream allows a cursor to be moved through an input stream, using
 * a buffered approach that minimizes backup operations.  With this class
 * you might read a number of characters, then find a delimiter, read to
 * that delimiter, then continue reading.
 */
class DelimitedInputStream extends InputStream
{
	private InputStream inputStream;
	private boolean hasData = true;
	private byte[] delimiter;
	private int bufferSize = 20000;
	private int totalRead = 0;
	
	// bytes are read into buffer at position zero
	private int position = 0;
	/**
	 * Any value past bufferEnd means no delimiter is in the buffer. It never equals a readable
	 * position.
	 */
	private int delimiterPos = bufferSize + 1; // default is out of range of buffer
    private int scanLimit = 0;
    private int bufferEnd = 0;
	private byte[] buffer = new byte[bufferSize];
	IOException error = null;
	private boolean delimiterFound = false;
	private boolean checkBoundary = false;
	
    /**
     * Creates a new delimited input stream.
     */
    DelimitedInputStream(InputStream inputStream, byte[] delimiter)
    {
		this.inputStream = inputStream;
        this.delimiter = delimiter;
    }

	/**
	 * Finds the first delimiter starting at the current buffer location.  If not found,
	 * then sets the delimiter to position beyond the end of the buffer.
	 */
	private void findDelimiter()
	{
		// scanLimit is the last position where a whole delimiter can still start within the data.
		// For example, bufferEnd 100 with a 4-byte delimiter gives 97. Reading past it requires a
		// refill, so a delimiter split across two reads is still found.
		scanLimit = bufferEnd - delimiter.length + 1;
        int pos = -1;
        int oldPos = position;

        while (true) {
	        pos = ByteArrayUtils.indexOf(buffer, delimiter, oldPos, bufferEnd);

	        // The search stops when boundaries are not checked, when there is no match, or when
	        // the match ends at the end of the buffered data so the following byte cannot be inspected.
	        if (!checkBoundary || pos == -1 || bufferEnd <= (pos + delimiter.length)) {
	        	break;
	        }
	        // when checking boundaries, a match only counts if a boundary character follows it
	        byte next = buffer[pos + delimiter.length];
	        if (next == '-' || next == '\r' || next == '\n' || next == ' ' || next == '\t') {
	        	break;
	        }
	        oldPos = pos;
	        oldPos += delimiter.length;
	    }
	    // Not found becomes bufferEnd + 1, so read never stops on it.
	    delimiterPos = (pos != -1) ? pos : bufferEnd + 1;
	}
	
	public void setCheckBoundary(boolean check) {
		checkBoundary = check;
	}
	
	/**
	 * Sets the new delimiter and searches for it from the current position.
	 */
	void resetDelimiter(byte[] delimiter)
	{
		delimiterFound = false;
		this.delimiter = delimiter;
		// Refill first if fewer bytes remain than a whole delimiter needs.
		if (position + delimiter.length > bufferEnd) {
			fillBuffer();
		}
		findDelimiter();
	}	

	/**
	 * Fills the buffer from it current position.
	 */
	private void fillBuffer() {
		int len = (bufferEnd - position);
		// Unread bytes move to the front before the next read. scanLimit shifts by the same amount
		// so it keeps pointing at the same data.
		System.arraycopy(buffer, position, buffer, 0, len);
        scanLimit -= position;
		position = 0;
		try
		{			
			// Only the free space after the kept bytes is filled.
			int read = inputStream.read(buffer, len, bufferSize - len);
			// At end of stream, later reads return the buffered bytes without looking for
			// delimiters.
			hasData = (read != -1);
			if (!hasData)
			{
                read = 0;
            }
			bufferEnd = len + read;
            totalRead += read;
		}
		catch (IOException ex)
		{
			// immediately throw the error next time read is called
			error = ex;
		}		
	}
	
	/**
	 * Grows the buffer from it current position.
	 */
	private void growBuffer(int newBufferSize) {
		int len = (bufferEnd - position);		
		byte[] oldBuffer = buffer;
		// The new size also becomes bufferSize, so later refills use the grown buffer.
		bufferSize = newBufferSize;		
		buffer = new byte[newBufferSize];
		System.arraycopy(oldBuffer, position, buffer, 0, len);
		position = 0;
		try {			
			int read = inputStream.read(buffer, len, newBufferSize - len);
			hasData = (read != -1);
			if (!hasData) {
                read = 0;
            }
			bufferEnd = len + read;
			totalRead += read;
		}
		catch (IOException ex) {
			// immediately throw the error next time read is called
			error = ex;
		}		
	}	
	
	@Override
	public int read() throws IOException
	{
		if (error != null)
		{
			throw error;
		}
		if (!hasData)
		{
			return (position < bufferEnd) ? buffer[position++] & 0xff : -1;
		}
		if (position == delimiterPos)
		{
			// The delimiter is consumed, and -2 is returned in place of its bytes.
			position += delimiter.length;
			findDelimiter();
			delimiterFound = true;
            return -2;
		}
		if (position >= scanLimit)
		{
			fillBuffer();
			findDelimiter();
			// After a refill the read is retried with the new buffer contents.
			return read();
		}
		return buffer[position++] & 0xff;
	}	
	
	@Override
	public int read(byte[] to, int toPos, int len) throws IOException
	{
		if (error != null)
		{
			throw error;
		}
		if (!hasData)
		{
			// Copies min(len, bytes left). Nothing left gives -1.
			int checkLen = (len < bufferEnd - position) ? len : bufferEnd - position;
            if (checkLen == 0) {
                return -1;
            }
       		System.arraycopy(buffer, position, to, toPos, checkLen);
			position += checkLen;
			return checkLen;
		}
		if (position == delimiterPos)
		{
			position += delimiter.length;
			findDelimiter();
			delimiterFound = true;
            return -2;
		}
		// When the requested span reaches a buffered delimiter, only the bytes before it are
		// returned. The next call returns -2.
		if ((position + len) >= delimiterPos && (delimiterPos < bufferEnd))
		{
			int maxLen = delimiterPos - position;
			System.arraycopy(buffer, position, to, toPos, maxLen);
			position = delimiterPos;
			return maxLen;
		}				
		// A request larger than the buffered data grows the buffer to len plus the delimiter
		// length.
		if (position + len + delimiter.length > bufferEnd) {
			growBuffer(len + delimiter.length);
			findDelimiter();
			return read(to, toPos, len);
		}		
		// A span past scanLimit could hide a delimiter that is only partly buffered, so refill
		// first.
		if (position + len > scanLimit)
		{
			fillBuffer();
			findDelimiter();
			return read(to, toPos, len);
		}
		System.arraycopy(buffer, position, to, toPos, len);		
		position += len;
		return len;
	}

	/**
	 * Reads the stream as a string, given a specific codec.
	 */
	String readAsString(Decoder decoder) throws CodecException {
		byte[] bytes = new byte[20000];
		ByteArrayUtils baos = new ByteArrayUtils();
		int read;
		try {
			// read(byte[]) stops on -1 (end) and on -2 (delimiter), so only the bytes up to the
			// next delimiter are collected.
			while ((read = read(bytes)) >= 0) {
				baos.write(bytes, 0, read);
			}
			return decoder.decode(baos.toByteArray());
		}
		catch (IOException ex) {
			throw new CodecException(ex);
		}
	}
	
	/**
	 * Reads the complete contents of the stream to a byte array.
	 */
	byte[] readAllBytes() throws CodecException {
		byte[] bytes = new byte[20000];
		ByteArrayUtils baos = new ByteArrayUtils();
		int read;
		try {
			while ((read = read(bytes)) >= 0) {
				baos.write(bytes, 0, read);
			}
			return baos.toByteArray();
		}
		catch (IOException ex) {
			throw new CodecException(ex);
		}
	}	
	
	/**
	 * Returns the number of bytes consumed from the stream.
	 */
	long getBytesConsumed() {
		// Bytes read from the source minus those still buffered. For example, totalRead 5000,
		// bufferEnd 3000 and position 1000 give 3000.
		return totalRead - (bufferEnd - position);
	}
	
	/**
	 * Returns the total number of bytes read so far from the stream.
	 */
	long getTotalRead() {
        return totalRead;
    }	
	
	/**
	 * Skips to the next delimiter.  Returns true if a delimiter was found,
	 * otherwise returns false at end of data.
	 */
	boolean skipToDelimiter() throws CodecException
	{
		byte[] b = new byte[20000];
		int readVal;
		try {
			while ((readVal = read(b)) >= 0) {
			}
		}
		catch (IOException ex) {
			throw new CodecException(305, "Could not read file.");
		}		
		// -2 means the loop stopped at a delimiter, and -1 means the data ended first.
		return readVal == -2;
	}
	
	@Override
	public void close() throws IOException
	{
		inputStream.close();
	}
}
