/*
 * Splits an address of the form user@domain/resource into its parts, filling in a missing domain
 * or resource from defaults. It then builds the bare form, which has no resource, and the full
 * form. Equality and hashing use only the bare form and ignore case.
 */
package DalroVel;

class JidAddress

{

  String bareJid = "";

  String fullJid = "";

  String user = "";

  String domain = "";

  String resource = "";

  JidAddress(String jid)

  {

    parse(jid, "", "");

  }

  JidAddress(String jid, String defaultDomain)

  {

    parse(jid, defaultDomain, "");

  }

  JidAddress(String jid, String defaultDomain, String defaultResource)

  {

    parse(jid, defaultDomain, defaultResource);

  }

  public void clear()

  {

    resource = "";

    domain = "";

    user = "";

    fullJid = "";

    bareJid = "";

  }

  /**
   * The resource is taken after the first '/', and the domain after the first '@' before it.
   * "u@d/r" gives user u, domain d, bareJid u@d and fullJid u@d/r. "d" with no defaults gives user
   * d and an empty domain, so bareJid is d.
   */
  public void parse(String jid, String defaultDomain, String defaultResource)

  {

    // Resetting first lets a single instance be parsed again without leftover parts.
    clear();

    int slash = jid.indexOf("/");

    if (slash >= 0)

    {

      resource = jid.substring(slash + 1);

      user = jid.substring(0, slash);

    }

    else

    {

      resource = defaultResource;

      user = jid;

    }

    int at = user.indexOf("@");

    if (at >= 0)

    {

      domain = user.substring(at + 1);

      user = user.substring(0, at);

    }

    else

      domain = defaultDomain;

    if (user.length() == 0)

    {

      bareJid = domain;

    }

    else if (domain.length() == 0)

    {

      bareJid = user;

    }

    else

    {

      bareJid = user + "@" + domain;

    }

    if (resource.length() == 0)

    {

      fullJid = bareJid;

    }

    else

    {

      fullJid = bareJid + "/" + resource;

    }

  }

  /**
   * A String is also compared with bareJid, so the resource never affects equality.
   */
  @Override
  public boolean equals(Object obj)

  {

    if (obj instanceof JidAddress)

      return bareJid.equalsIgnoreCase( ( (JidAddress) obj).bareJid);

    else if (obj instanceof String)

      return bareJid.equalsIgnoreCase( (String) obj);

    else

      return false;

  }

  @Override
  public int hashCode()

  {

    // Hashes the bare jid with each char folded as equalsIgnoreCase folds it, so equal addresses
    // hash alike.
    int hash = 0;
    for (int i = 0; i < bareJid.length(); i++)
      hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(bareJid.charAt(i)));
    return hash;

  }

}
