package DalroVel;

/**
 * Callback that receives a reportee string with an integer status code.
 */
public interface StatusListener
{
	public void report(String reportee, int statusCode);
}
