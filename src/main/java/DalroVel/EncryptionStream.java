package DalroVel;

/**
 * Symmetric stream whose ciphertext begins with an encrypted block of blockSize + 2 bytes; the
 * last two of those bytes repeat the two before them, so decryption can check the key.
 */
public class EncryptionStream extends DataPacket {
	
	private int blockSize = 0;
	private CipherEngine cipher = null;
	private ByteList inputBuffer = new ByteList();
	private ByteList outputBuffer = new ByteList();
	private ByteList pendingBuffer = new ByteList();
	
	
	public EncryptionStream() {
		
		super();
		this.setFlags(9);
	}
	
	
	@Override
	public int getOverhead() {
		return 0;
	}

	
	
	/**
	 * Decrypts the first two blocks to check the key, then makes a new decryptor whose IV is bytes
	 * 2 to blockSize + 1 of the ciphertext; leftover plaintext past the prefix is kept for the
	 * stream.
	 */
	public void initDecrypt(byte[] key, int offset, int keyLength)
							throws CryptoException {

		CipherFactory controller = null;
		int pad = 0;
		int available = 0;
		byte[] decrypt = null;
		ByteList pbuffer2 = null;
		byte[] src = null;
		byte[] desc = null;
		
		try {
			
			controller = CryptoUtils.createCipherFactory(keyLength);
			CryptoUtils.setMode(controller, 4);
			CryptoUtils.setPadding(controller, 1);
			this.blockSize = CryptoUtils.getBlockBits(controller) / 8;
			this.cipher = controller.createDecryptor(key, new byte[this.blockSize]);
			// For a 16-byte block the prefix is 18 bytes; fewer than 18 available bytes means no
			// key check is possible.
			pad = this.blockSize + 2;
			decrypt = new byte[this.blockSize * 2];
			
			if (this.hasInputStream()) {
				available = CryptoUtils.min(decrypt.length, this.readInput(decrypt, decrypt.length));
			} else { 
				available = CryptoUtils.min(decrypt.length, this.getDataLength());
				CryptoUtils.copy(this.getData(), 0, decrypt, 0, available);
			}			
			
			if (available < pad) {
				throw new CryptoException(130, "No enought data.");
			}
			pbuffer2 = new ByteList();
			desc = new byte[available];
			this.cipher.update(decrypt, 0, available, desc, 0);
			pbuffer2.setBytes(desc);
			
			// the last two bytes of the decrypted prefix repeat the two before them
			if (!(pbuffer2.byteAt(pad - 3) == pbuffer2.byteAt(pad - 1) && pbuffer2.byteAt(pad - 4) == pbuffer2.byteAt(pad - 2))) {
				throw new CryptoException(130, "The key is invalid.");
			}			
			src = ByteArrays.slice(decrypt, 2, this.blockSize);
			this.cipher = controller.createDecryptor(key, src);
			
			this.inputBuffer.setFirst(decrypt, available);
			// Drops the prefix so only data after it remains buffered.
			this.inputBuffer.removeFirst(pad);
			
			if (this.hasInputStream()) {
				this.outputBuffer.appendAll(this.inputBuffer);
				this.inputBuffer.clear();
			}
		} catch (Exception ex) {
			throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
		}
	}	
	
	 
	/**
	 * One-shot decryption of the whole held data, skipping the blockSize + 2 prefix bytes.
	 */
	public void decryptInto(byte[] key, int offset, int keyLength, ByteList output)  
								throws CryptoException {

		try {

			this.initDecrypt(key, offset, keyLength);
			output.setBytes(
					this.cipher.finish(
									this.getData(), 
									this.blockSize + 2, 
									this.getDataLength() - this.blockSize - 2));
			
		} catch (Exception ex) {
			throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
		}
	}
		
	
	/**
	 * Builds the prefix, encrypts it with a zero IV into pendingBuffer, then re-keys with
	 * ciphertext bytes 2 to blockSize + 1 as IV, matching what initDecrypt reads back.
	 */
	public void initEncrypt(byte[] key, int offset, int keyLength)
								throws CryptoException {
		
		CipherFactory controller = null;
		ByteList pbuffer = null;
		
		try {
			
			controller = CryptoUtils.createCipherFactory(keyLength);
			CryptoUtils.setMode(controller, 4);
			CryptoUtils.setPadding(controller, 1);
			this.blockSize = CryptoUtils.getBlockBits(controller) / 8;
			
			// random prefix whose last two bytes repeat the two before them
			pbuffer = new ByteList();
			CryptoUtils.fillRandom(pbuffer, this.blockSize + 2);
			pbuffer.setByteAt(pbuffer.size() - 1, pbuffer.byteAt(pbuffer.size() - 3));
			pbuffer.setByteAt(pbuffer.size() - 2, pbuffer.byteAt(pbuffer.size() - 4));
			
			this.inputBuffer.clear();
			this.inputBuffer.appendAll(pbuffer);
			this.cipher = controller.createEncryptor(key, new byte[this.blockSize]);
			this.pendingBuffer.setBytes(this.cipher.finish(this.inputBuffer.getBytes(), 0, this.inputBuffer.size()));
			this.cipher = controller.createEncryptor(key, ByteArrays.slice(this.pendingBuffer.getBytes(), 2, this.blockSize));	
		} catch (Exception ex) {
			throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
		}
	}
	
	
	/**
	 * Prefix and data together; the output is the encrypted prefix followed by the encrypted
	 * input.
	 */
	public void processBlock(byte[] key, int offset,  int keyLength, byte[] input, int inputLength)
									   throws CryptoException {
		
		try {
			this.initEncrypt(key, offset, keyLength);
			this.pendingBuffer.appendBytes(this.cipher.finish(input, 0, inputLength));
			
		} catch (Exception ex) {
			throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
		}
	}
	
	
	/**
	 * Reads up to 128 KiB, and only finishes the cipher when no more input is expected and the
	 * result fits the buffer; otherwise only whole blocks go through, with the remainder kept for
	 * the next call.
	 */
	@Override
	protected void processPending()
									throws CryptoException {

		int operation = 0;
		boolean passToCipher = false;
		byte[] temp = null;
		ByteList result = null;
		int nread = 0;
		
		this.bufferOffset = 0;
		this.bufferLength = 0;
		
		passToCipher = !this.hasMoreInput();
		temp = new byte[131072];
		nread = this.readInput(temp, temp.length);
		
		passToCipher = passToCipher || this.getStreamLength() == 0;
		
		if (nread > 0) {
			this.outputBuffer.append(temp, nread);
		}
		
		if (this.outputBuffer.size() > 0) {

			try {
				
				// Rounds down to whole blocks, e.g. 37 bytes with 16-byte blocks gives 32.
				operation = this.outputBuffer.size() / this.blockSize * this.blockSize;
				result = new ByteList();
				
				if (passToCipher && (operation + this.bufferLength < 131072)) {
					
					result.setBytes(this.cipher.finish(this.outputBuffer.getBytes(), 0, this.outputBuffer.size()));
					this.outputBuffer.clear();
					CryptoUtils.copy(result.getBytes(), 0, this.buffer, this.bufferLength, result.size());
					this.bufferLength += result.size();
					
				} else {
					
					this.cipher.update(this.outputBuffer.getBytes(), 0, operation, this.buffer, this.bufferLength);
					this.outputBuffer.removeFirst(operation);
					this.bufferLength += operation;
				}
			} catch (Exception ex) {
				throw new CryptoException(ex, 130, CryptoUtils.errorMessage(130));
			}
		}
	}	
	
	
	/**
	 * Sends whole blocks of the buffer through the cipher and moves the leftover bytes to the
	 * start of the buffer.
	 */
	@Override
	protected void doFinal()
							throws CryptoException {
		
		int operation = 0;
		byte[] temp = null;
		
		if (this.inputBuffer.size() > 0) {
			this.inputBuffer.clear();
		}
		
		operation = this.bufferLength / this.blockSize * this.blockSize;
		
		if (operation > 0) {
			temp = new byte[operation];
			try {
				this.cipher.update(this.buffer, 0, operation, temp, 0);
			} catch (Exception ex) {
				throw new CryptoException(ex, 123, CryptoUtils.errorMessage(123));
			}
			this.writeOutput(temp, operation);
		}
		
		this.bufferLength -= operation;
		CryptoUtils.copy(this.buffer, operation, this.buffer, 0, this.bufferLength);
	}	
	
	
	/**
	 * Finishes the cipher on whatever remains, even when nothing remains, so final padding is
	 * always written.
	 */
	@Override
	protected void finishBlock()
					 			throws CryptoException {
		
		ByteList pbuffer = null;
		ByteList pbuffer2 = null;
		
		pbuffer = new ByteList();
		
		try {
			pbuffer2 = new ByteList();
			if (this.bufferLength > 0) {
				pbuffer2.append(this.buffer, this.bufferLength);
			}
			pbuffer.setBytes(this.cipher.finish(pbuffer2.getBytes(), 0, pbuffer2.size()));
		} catch (Exception ex) {
			throw new CryptoException(ex, 123, CryptoUtils.errorMessage(123));
		}
		
		this.writeOutput(pbuffer.getBytes(), pbuffer.size());
	}	
	
	
	@Override
	protected void readInto(ByteList output)
					   			throws CryptoException {
		
		// With no output stream, an empty pendingBuffer is an error rather than an empty read.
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
