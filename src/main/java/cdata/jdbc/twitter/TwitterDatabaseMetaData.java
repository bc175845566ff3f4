/*
 * Reports fixed product and driver identification strings and numbers to JDBC clients. All other
 * metadata calls are inherited from BaseDatabaseMetaData, which is built from the connection.
 */
package cdata.jdbc.twitter;

import DalroVel.BaseDatabaseMetaData;
import DalroVel.TwitterConnectionImpl;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class TwitterDatabaseMetaData extends BaseDatabaseMetaData
  implements DatabaseMetaData
{
  public TwitterDatabaseMetaData(TwitterConnectionImpl connection)
  {
    super(connection);
  }
  
  @Override
  public String getDatabaseProductName()
    throws SQLException
  {
    return "Acme JDBC Driver for Twitter 2015";
  }
  
  @Override
  public String getDatabaseProductVersion()
    throws SQLException
  {
    return "15.0.5816";
  }
  
  @Override
  public int getDriverMajorVersion()
  {
    return 15;
  }
  
  @Override
  public int getDriverMinorVersion()
  {
    return 0;
  }
  
  @Override
  public String getDriverVersion()
    throws SQLException
  {
    // Matches the major 15 and minor 0 reported by the two methods above.
    return "15.0";
  }
}
