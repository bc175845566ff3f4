/*
 * A loader that adds nothing to LoaderBase and passes its config straight up.
 */
package DalroVel;

class DataLoader extends LoaderBase
{
	public DataLoader(LoaderConfig conf) throws LoaderException
	{
		super(conf);
	}
}
