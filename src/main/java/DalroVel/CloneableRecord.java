/*
 * Builds records with capacity 256 and flags 136; clone makes a fresh one and passes it to copyTo.
 */
package DalroVel;

public class CloneableRecord extends RecordBase
{

  public CloneableRecord()
  {
    capacity = 256;
    flags = 136;
    try
    {
      initialize();
    }
    catch(Exception e) { }
  }

  
  @Override
  public Object clone() throws CloneNotSupportedException 
  {
    CloneableRecord cr = new CloneableRecord();
    copyTo(cr);
    return cr;
  }
}
