package DalroVel;

/**
 * A column name and value pair, both passed unchanged to BasePair.
 */
public class ObjectPair extends BasePair
{
	public ObjectPair(Object columnName, Object columnValue)
	{
		super(columnName, columnValue);
	}
}
