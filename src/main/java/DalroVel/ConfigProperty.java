package DalroVel;

/** A "name=value" setting (a ConfigLine) as the connection classes read it; a bare name queries the value. */
public class ConfigProperty extends ConfigLine {
  public ConfigProperty(String line) {
    super(line);
  }

  public boolean hasName(String name) {
    // hasName and is make the same test through keyEquals; either will do.
    return keyEquals(name);
  }

  public boolean is(String name) {
    return keyEquals(name);
  }

  public boolean isQuery() {
    return isNoValue();
  }

  public boolean getBooleanValue() {
    return getBoolean();
  }

  public int getIntValue() {
    return getInt();
  }

  public String getName() {
    return getKey();
  }
}
