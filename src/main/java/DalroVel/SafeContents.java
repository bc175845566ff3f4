/*
 * Sequence with tag 0x30 whose encode writes each SafeContentsEntry into a scratch writer, wraps
 * that under the tag and copies the bytes out; any other element type aborts with code 222 before
 * output is written; newElement supplies entries.
 */
package DalroVel;

class SafeContents extends SequenceOf
{
	public SafeContents()
	{
		tag = 0x30;
	}

	@Override
	public void encode(DerWriter output) throws EncodingException
	{
	      DerWriter content = new DerWriter();
	      for(int i = 0; i < elements.size(); i++)
	      {
	          if(!(elements.get(i) instanceof SafeContentsEntry))
	          {
	              throw new EncodingException(222, "Type validation error in SafeContents.");
	          } else
	          {
	              ((SafeContentsEntry)elements.get(i)).encode(content);
	          }
	      }
	      content.wrap(tag);
	      output.write(content.toByteArray());
	}

	@Override
	protected Asn1Element newElement()
	{
		return new SafeContentsEntry();
	}
}
