package DalroVel;

public class ScriptException extends CatalogException {
  public ScriptException(String code, String message) {
    super(code, message);
  }
}
