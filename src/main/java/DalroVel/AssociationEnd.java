package DalroVel;

class AssociationEnd extends SchemaElement
{
	private String role = "";
	private String type = "";
	private int multiplicity = 0;
	private int onDelete = 0;

	public String getRole()
	{
		return role;
	}

	public String getTypeName()
	{
        return getLocalName(type);
	}

	public int getMultiplicity()
	{
		return multiplicity;
	}

	public int getOnDelete()
	{
		return onDelete;
	}

	public AssociationEnd(String ownerName, XmlNavigator reader)
	{
		super(ownerName, reader);

		// The reader position is saved here and restored at the end, since probing for OnDelete
		// moves it.
		String savedXPath = reader.getXPath();
		this.role = reader.getAttribute("Role");
		this.type = reader.getAttribute("Type");

		String multiplicityText = reader.getAttribute("Multiplicity");
		// "1" becomes 1 and "*" becomes 2; any other value, including "0..1", becomes 0.
		if (TextHelper.isEqual(multiplicityText, "1"))
		{
			this.multiplicity = 1; // one
		}
		else
		if (TextHelper.isEqual(multiplicityText, "*"))
		{
			this.multiplicity = 2; // many
		}
		else
		{
			this.multiplicity = 0;
		}

		if (reader.tryXPath(reader.getXPath() + "/OnDelete"))
		{
			String action = reader.getAttribute("Action");
			// Only "Cascade" becomes 1; a missing OnDelete element leaves the default 0.
			if (TextHelper.isEqual(action, "Cascade"))
			{
				this.onDelete = 1; // cascade
			}
			else
			{
				this.onDelete = 0;
			}
		}

		reader.setXPath(savedXPath);
	}

}
