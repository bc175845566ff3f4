/*
 * Encodes two components in order into a scratch stream, wraps them under tag 48 and copies the
 * result out. decode reads the header, then both components in the same order from a nested
 * stream, and finishes it.
 */
package DalroVel;

class TwoPartSequence extends SequenceElement
{

	SequenceComponent first = new SequenceComponent();
	SequenceComponent second = new SequenceComponent();

	public TwoPartSequence()
	{
		tag = 48;
	}

	@Override
	public void encode(DerStream out) throws CoreException
	{
		DerStream scratch = new DerStream();
		first.encode(scratch);
		second.encode(scratch);
		scratch.wrap(tag);
		out.write(scratch.getBuffer(), scratch.getOffset(),scratch.getLength(),scratch.getPadding());
	}

	@Override
	public void decode(DerStream in) throws CoreException
	{
		DerStream wrapper = in.readNested();
		readHeader(wrapper);
		first.decode(wrapper);
		second.decode(wrapper);
		wrapper.finishNested();
	}
}
