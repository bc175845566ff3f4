/*
 * Encrypts or decrypts a data packet with a block cipher, behind a random header of blockSize + 2
 * bytes whose last two bytes repeat the two before them. The header is processed under a
 * zero-filled IV, then the cipher is rebuilt with an IV sliced from the encrypted header starting
 * at byte 2, so both directions derive the same IV. initEncrypt or initDecrypt must run first
 * because they set blockSize and cipher; the one-shot methods call them, while streamed data then
 * flows through processPending, doFinal and finishBlock.
 */
package DalroVel;

public class EncryptionStream extends DataPacket {
	
	/**
	 * Cipher block length in bytes, the factory's bit size divided by 8; stays 0 until an init
	 * method runs.
	 */
	private int blockSize = 0;
	private CipherEngine cipher = null;
	/**
	 * Holds the header during init; after decryption init it keeps any ciphertext read past the
	 * header.
	 */
	private ByteList inputBuffer = new ByteList();
	/**
	 * Streamed bytes not yet processed because they do not fill a whole cipher block.
	 */
	private ByteList outputBuffer = new ByteList();
	/**
	 * Encrypted header followed by encrypted body, copied out by readInto.
	 */
	private ByteList pendingBuffer = new ByteList();
	
	
	public EncryptionStream() {
		
		super();
		this.setFlags(9);
	}
	
	
	@Override
	public int getOverhead() {
		return 0;
	}

	
	
	public void initDecrypt(byte[] key, int offset, int keyLength)
							throws CryptoException {

		CipherFactory factory = null;
		int prefixLength = 0;
		int available = 0;
		byte[] head = null;
		ByteList plainPrefix = null;
		byte[] iv = null;
		byte[] plain = null;
		
		try {
			
			factory = CryptoUtils.createCipherFactory(keyLength);
			CryptoUtils.setMode(factory, 4);
			CryptoUtils.setPadding(factory, 1);
			this.blockSize = CryptoUtils.getBlockBits(factory) / 8;
			this.cipher = factory.createDecryptor(key, new byte[this.blockSize]);
			// With 16-byte blocks the header is 18 bytes and up to 32 bytes are read, so some body
			// ciphertext may come along with it.
			prefixLength = this.blockSize + 2;
			head = new byte[this.blockSize * 2];
			
			if (this.hasInputStream()) {
				available = CryptoUtils.min(head.length, this.readInput(head, head.length));
			} else { 
				available = CryptoUtils.min(head.length, this.getDataLength());
				CryptoUtils.copy(this.getData(), 0, head, 0, available);
			}			
			
			if (available < prefixLength) {
				throw new CryptoException(130, "No enought data.");
			}
			plainPrefix = new ByteList();
			plain = new byte[available];
			this.cipher.update(head, 0, available, plain, 0);
			plainPrefix.setBytes(plain);
			
			// the last two bytes of the decrypted prefix repeat the two before them
			if (!(plainPrefix.byteAt(prefixLength - 3) == plainPrefix.byteAt(prefixLength - 1) && plainPrefix.byteAt(prefixLength - 4) == plainPrefix.byteAt(prefixLength - 2))) {
				// Reached when either pair differs; for an 18-byte header that compares index 15
				// with 17 and 14 with 16. The catch below rewraps this as error 130.
				throw new CryptoException(130, "The key is invalid.");
			}			
			iv = ByteArrays.slice(head, 2, this.blockSize);
			this.cipher = factory.createDecryptor(key, iv);
			
			// Bytes read past the header stay as body ciphertext; when streaming they move to
			// outputBuffer so processPending handles them first.
			this.inputBuffer.setFirst(head, available);
			this.inputBuffer.removeFirst(prefixLength);
			
			if (this.hasInputStream()) {
				this.outputBuffer.appendAll(this.inputBuffer);
				this.inputBuffer.clear();
			}
		} catch (Exception ex) {
			throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
		}
	}	
	
	 
	public void decryptInto(byte[] key, int offset, int keyLength, ByteList output)  
								throws CryptoException {

		try {

			this.initDecrypt(key, offset, keyLength);
			// Decrypts the in-memory data in one call, skipping the blockSize + 2 header bytes.
			output.setBytes(
					this.cipher.finish(
									this.getData(), 
									this.blockSize + 2, 
									this.getDataLength() - this.blockSize - 2));
			
		} catch (Exception ex) {
			throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
		}
	}
		
	
	public void initEncrypt(byte[] key, int offset, int keyLength)
								throws CryptoException {
		
		CipherFactory factory = null;
		ByteList prefix = null;
		
		try {
			
			factory = CryptoUtils.createCipherFactory(keyLength);
			CryptoUtils.setMode(factory, 4);
			CryptoUtils.setPadding(factory, 1);
			this.blockSize = CryptoUtils.getBlockBits(factory) / 8;
			
			// random prefix whose last two bytes repeat the two before them
			prefix = new ByteList();
			CryptoUtils.fillRandom(prefix, this.blockSize + 2);
			prefix.setByteAt(prefix.size() - 1, prefix.byteAt(prefix.size() - 3));
			prefix.setByteAt(prefix.size() - 2, prefix.byteAt(prefix.size() - 4));
			
			this.inputBuffer.clear();
			this.inputBuffer.appendAll(prefix);
			// The header is encrypted alone and kept as the start of pendingBuffer; the body IV is
			// then sliced from that ciphertext, as initDecrypt does.
			this.cipher = factory.createEncryptor(key, new byte[this.blockSize]);
			this.pendingBuffer.setBytes(this.cipher.finish(this.inputBuffer.getBytes(), 0, this.inputBuffer.size()));
			this.cipher = factory.createEncryptor(key, ByteArrays.slice(this.pendingBuffer.getBytes(), 2, this.blockSize));	
		} catch (Exception ex) {
			throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
		}
	}
	
	
	public void processBlock(byte[] key, int offset,  int keyLength, byte[] input, int inputLength)
									   throws CryptoException {
		
		try {
			this.initEncrypt(key, offset, keyLength);
			// One-shot encryption: pendingBuffer ends up as encrypted header plus encrypted input.
			this.pendingBuffer.appendBytes(this.cipher.finish(input, 0, inputLength));
			
		} catch (Exception ex) {
			throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
		}
	}
	
	
	@Override
	protected void processPending()
									throws CryptoException {

		int blockBytes = 0;
		boolean passToCipher = false;
		byte[] chunk = null;
		ByteList result = null;
		int read = 0;
		
		this.bufferOffset = 0;
		this.bufferLength = 0;
		
		// The last chunk, or a zero-length stream, is finished with padding; other chunks pass
		// only whole blocks.
		passToCipher = !this.hasMoreInput();
		chunk = new byte[BUFFER_SIZE];
		read = this.readInput(chunk, chunk.length);
		
		passToCipher = passToCipher || this.getStreamLength() == 0;
		
		if (read > 0) {
			this.outputBuffer.append(chunk, read);
		}
		
		if (this.outputBuffer.size() > 0) {

			try {
				
				// Rounds down to whole blocks: 37 bytes with 16-byte blocks gives 32, leaving 5 in
				// outputBuffer for the next call.
				blockBytes = this.outputBuffer.size() / this.blockSize * this.blockSize;
				result = new ByteList();
				
				// bufferLength was reset to 0 above, so this checks that the finished output fits
				// in the buffer; otherwise only whole blocks go through update.
				if (passToCipher && (blockBytes + this.bufferLength < BUFFER_SIZE)) {
					
					result.setBytes(this.cipher.finish(this.outputBuffer.getBytes(), 0, this.outputBuffer.size()));
					this.outputBuffer.clear();
					CryptoUtils.copy(result.getBytes(), 0, this.buffer, this.bufferLength, result.size());
					this.bufferLength += result.size();
					
				} else {
					
					this.cipher.update(this.outputBuffer.getBytes(), 0, blockBytes, this.buffer, this.bufferLength);
					this.outputBuffer.removeFirst(blockBytes);
					this.bufferLength += blockBytes;
				}
			} catch (Exception ex) {
				throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
			}
		}
	}	
	
	
	@Override
	protected void doFinal()
							throws CryptoException {
		
		int blockBytes = 0;
		byte[] encrypted = null;
		
		if (this.inputBuffer.size() > 0) {
			this.inputBuffer.clear();
		}
		
		// Only whole blocks are written: 40 buffered bytes with 16-byte blocks writes 32 and
		// shifts the last 8 to the front of the buffer.
		blockBytes = this.bufferLength / this.blockSize * this.blockSize;
		
		if (blockBytes > 0) {
			encrypted = new byte[blockBytes];
			try {
				this.cipher.update(this.buffer, 0, blockBytes, encrypted, 0);
			} catch (Exception ex) {
				throw new CryptoException(ex, 123, CryptoUtils.errorMessage(123));
			}
			this.writeOutput(encrypted, blockBytes);
		}
		
		this.bufferLength -= blockBytes;
		CryptoUtils.copy(this.buffer, blockBytes, this.buffer, 0, this.bufferLength);
	}	
	
	
	@Override
	protected void finishBlock()
					 			throws CryptoException {
		
		ByteList result = null;
		ByteList remaining = null;
		
		result = new ByteList();
		
		try {
			remaining = new ByteList();
			// Finishes whatever is left in the buffer, so the cipher's final output is written
			// even when the buffer is empty.
			if (this.bufferLength > 0) {
				remaining.append(this.buffer, this.bufferLength);
			}
			result.setBytes(this.cipher.finish(remaining.getBytes(), 0, remaining.size()));
		} catch (Exception ex) {
			throw new CryptoException(ex, 123, CryptoUtils.errorMessage(123));
		}
		
		this.writeOutput(result.getBytes(), result.size());
	}	
	
	
	@Override
	protected void readInto(ByteList output)
					   			throws CryptoException {
		
		// With no output stream there must be pending ciphertext to copy, otherwise error 113 is
		// thrown.
		if (!this.hasOutputStream() && this.pendingBuffer.size() <= 0) {
			throw new CryptoException(113, CryptoUtils.errorMessage(113));
		}
		output.append(this.pendingBuffer.getBytes(), this.pendingBuffer.size());
	}
	
	
	@Override
	protected void reset()
					  throws CryptoException {
		
		this.pendingBuffer.clear();
		this.setData(this.pendingBuffer, -1);
	}
	
	
	public String toString() {
		
		super.toString();
		
		// Extends the inherited description: streamed data shows a placeholder, plus the stream
		// length when reading, while in-memory data is shown as hex.
		description.append("\r\n\tEncrypted Data: ");
		if (this.hasInputStream() || this.hasOutputStream()) {
			description.append("[Dynamic Data]");
			if (this.hasInputStream()) {
				description.append(", len = ");
				description.appendNumber(this.getStreamLength());
			}
		} else {
			CryptoUtils.appendHex(this.getData(), getDataLength(), description);
		}
		
		return description.getText();
	}
}
