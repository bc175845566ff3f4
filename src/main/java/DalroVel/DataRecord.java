package DalroVel;

import java.io.IOException;

class DataRecord {

	public int  firstId = 0;

	public byte firstData[];

	public int  secondId = 0;

	public byte secondData[];

	public byte extraData[];

	/**
	 * Layout: firstId, length, firstData, secondId, length, secondData, length, extraData. A null
	 * array is written as length 0 with no bytes after it.
	 */
	public byte[] toBytes(){
		ByteWriter writer = new ByteWriter();
		try {
		writer.writeInt(firstId);
		int i = firstData != null ? firstData.length : 0;
		writer.writeInt(i);
		if(i > 0)
			writer.writeBytes(firstData);
		writer.writeInt(secondId);
		int j = secondData != null ? secondData.length : 0;
		writer.writeInt(j);
		if(j > 0)
			writer.writeBytes(secondData);
		int k = extraData != null ? extraData.length : 0;
		writer.writeInt(k);
		if(k > 0)
			writer.writeBytes(extraData);
		} catch (IOException e) {
			throw new CoreException(e);
		}
		return writer.toByteArray();
	}
}
