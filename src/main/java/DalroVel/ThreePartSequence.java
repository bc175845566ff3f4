/*
 * Encodes three components in a fixed order into a scratch stream, wraps them under tag 48 and
 * copies the result out, with the third component retagged 128. decode reads the header and the
 * same three components back in that order from a nested stream, then finishes it.
 */
package DalroVel;

class ThreePartSequence extends SequenceElement
{

	LeadingComponent first = new LeadingComponent();
	MiddleComponent second = new MiddleComponent();
	TaggedComponent third = new TaggedComponent();

	public ThreePartSequence()
	{
		tag = 48;
		third.setTag(128);
	}

	@Override
	public void encode(DerStream out) throws CoreException
	{
		DerStream buffer = new DerStream();
		first.encode(buffer);
		second.encode(buffer);
		third.encode(buffer);
		buffer.wrap(tag);
		out.write(buffer.getBuffer(), buffer.getOffset(),buffer.getLength(),buffer.getPadding());

	}

	@Override
	public void decode(DerStream in) throws CoreException
	{
		DerStream wrapper = in.readNested();
		readHeader(wrapper);
		first.decode(wrapper);
		second.decode(wrapper);
		third.decode(wrapper);
		wrapper.finishNested();
	}
}
