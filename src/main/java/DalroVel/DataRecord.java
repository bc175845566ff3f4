/*
 * Serializes the record in a fixed order: firstId, the length and bytes of firstData, secondId,
 * the length and bytes of secondData, then the length and bytes of extraData.
 */
package DalroVel;

import java.io.IOException;

class DataRecord {

	public int  firstId = 0;

	public byte firstData[];

	public int  secondId = 0;

	public byte secondData[];

	public byte extraData[];

	public byte[] toBytes(){
		ByteWriter writer = new ByteWriter();
		try {
		writer.writeInt(firstId);
		// A null array and an empty array are both written as length 0 with no bytes following.
		int firstLength = firstData != null ? firstData.length : 0;
		writer.writeInt(firstLength);
		if(firstLength > 0)
			writer.writeBytes(firstData);
		writer.writeInt(secondId);
		int secondLength = secondData != null ? secondData.length : 0;
		writer.writeInt(secondLength);
		if(secondLength > 0)
			writer.writeBytes(secondData);
		int extraLength = extraData != null ? extraData.length : 0;
		writer.writeInt(extraLength);
		if(extraLength > 0)
			writer.writeBytes(extraData);
		} catch (IOException e) {
			throw new CoreException(e);
		}
		return writer.toByteArray();
	}
}
