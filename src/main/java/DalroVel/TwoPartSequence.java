package DalroVel;

class TwoPartSequence extends SequenceElement
{

	SequenceComponent first = new SequenceComponent();
	SequenceComponent second = new SequenceComponent();

	public TwoPartSequence()
	{
		tag = 48;
	}

	/**
	 * Both components are written into a scratch stream so the tag 48 header can carry their total
	 * length.
	 */
	@Override
	public void encode(DerStream ww) throws CoreException
	{
		DerStream sw = new DerStream();
		first.encode(sw);
		second.encode(sw);
		sw.wrap(tag);
		ww.write(sw.getBuffer(), sw.getOffset(),sw.getLength(),sw.getPadding());
	}

	/**
	 * Components are decoded in encoding order from the nested stream, which is closed only after
	 * both.
	 */
	@Override
	public void decode(DerStream rd) throws CoreException
	{
		DerStream wrapper = rd.readNested();
		readHeader(wrapper);
		first.decode(wrapper);
		second.decode(wrapper);
		wrapper.finishNested();
	}
}
