package DalroVel;

public class SqlException extends CoreException {
  /**
   * toSqlException turns a numeric code into the vendor code of the SQLException.
   */
  public SqlException(int code, String message) {
    super(code, message);
  }
}
