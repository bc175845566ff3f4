/*
 * Base for connection objects: holds shared constants and byte forms of line endings, process-wide
 * security flags, a charset buffer and a two-slot exception store. The constructor requires a
 * non-null lock, then sets the charset mode from the default locale. setException and
 * throwPendingException both synchronize on that lock, so the stored exception is set and drained
 * as one step; throwPendingException throws the stored one first and the pending one on a later
 * call. getOrSetProperty routes named settings to the security flag or the charset buffer, and
 * small helpers parse and compare strings.
 */
package DalroVel;

import java.io.File;
import java.util.Locale;

/**
 * Base class holding shared constants, charset handling and deferred
 * exception state.
 */
public class ConnectionBase 
{

	/**
	 * Starts null, but the constructor replaces it through setLock, so it is non-null before any
	 * synchronized block here runs.
	 */
	protected Object lock = null; // object that all synchronized blocks lock on
	   
  public boolean closed = false;

  public  static final int ERROR_CODE_0 =  0;//OK
  public  static final int ERROR_CODE_508 = 508;
  public  static final int ERROR_CODE_201 = 201;
  public  static final int ERROR_CODE_202 = 202;
  public  static final int ERROR_CODE_285 = 285;
  public  static final int ERROR_CODE_301 = 301;
  public  static final int ERROR_CODE_303 = 303;
  public  static final int ERROR_CODE_304 = 304;
  public  static final int ERROR_CODE_305 = 305;
  public  static final int ERROR_CODE_306 = 306;
  public  static final int ERROR_CODE_699 = 699;
  public  static final int ERROR_CODE_700 = 700;
  public  static final int ERROR_CODE_702 = 702;
  public  static final int ERROR_CODE_NEG1 = -1;
  
  protected static final int BUFFER_SIZE = 1024 * 64;
  public  final static byte[] EMPTY_BYTES = new byte[0];
  public  final static char[] EMPTY_CHARS = new char[0];
  public  final static String EMPTY_STRING = "";
  public  final static int    CR_CHAR     = '\r';
  public  final static int    LF_CHAR     = '\n';
  public  final static String CR_STRING   = "\r";
  public  final static String LF_STRING   = "\n";
  public  final static String CRLF_STRING = "\r\n";
  public  final static String COLON_STRING =":";
  public  final static int    MODE_1      = 1;
  public  final static int    MODE_2      = 2;
  public  final static int    MODE_3      = 3;
  public  final static int    MODE_0_B     = 0;
  public  final static int    MODE_1_B     = 1;
  public  final static int    MODE_2_B     = 2;
  public  final static int    MODE_3_B     = 3;
  public  final static int    MODE_0_C     = 0;
  public  final static int    MODE_1_C     = 1;
  public  final static int    MODE_2_C     = 2;
  public  final static int    MODE_3_C     = 3;
  public  final static int    MODE_0_D     = 0;
  /**
   * Sized here and filled in the static initializer below, which runs before any instance exists.
   */
  public  final static byte[] CR_BYTES = new byte[1];
  public  final static byte[] LF_BYTES = new byte[1];
  public  final static byte[] CRLF_BYTES = new byte[2];
  public  final static byte[] CRLF_CRLF_BYTES = new byte[4];
  /**
   * Not final: set once by the static initializer from system properties.
   */
  public  static String LINE_SEPARATOR;
  public  static byte[] LINE_SEPARATOR_BYTES;
  public  static String FILE_SEPARATOR;



  /**
   * Static, so a change through getOrSetProperty affects every connection in the process.
   */
  public static boolean usePlatformSecurity;
  public static boolean managedSecurityFlag;

  /**
   * Field initializers run before the constructor body, so setCharsetMode in the constructor finds
   * this ready.
   */
  protected CharsetBuffer dataBuffer = new CharsetBuffer(false);

	protected CoreException exception = null;
	/**
	 * Separate from exception: setPendingException overwrites it unconditionally and without
	 * taking the lock.
	 */
	protected CoreException pendingException = null;
	
  protected boolean ignoreErrors = false;


  static
  {
    CR_BYTES[0] = CR_CHAR;
    LF_BYTES[0] = LF_CHAR;
    CRLF_BYTES[0] = CR_CHAR;
    CRLF_BYTES[1] = LF_CHAR;
    CRLF_CRLF_BYTES[0] = CR_CHAR;
    CRLF_CRLF_BYTES[1] = LF_CHAR;
    CRLF_CRLF_BYTES[2] = CR_CHAR;
    CRLF_CRLF_BYTES[3] = LF_CHAR;
    // Falls back to CRLF when the property is absent.
    LINE_SEPARATOR =System.getProperty("line.separator","\r\n");
    LINE_SEPARATOR_BYTES = StringUtil.toBytes(LINE_SEPARATOR);
    FILE_SEPARATOR = File.separator;

    // on Dalvik the platform security API is not used

    boolean platformSecurity = true;

    String vmName=System.getProperty("java.vm.name");
    // A missing vm name leaves platform security on.
    if(vmName != null && vmName.equalsIgnoreCase("Dalvik"))
    {
      platformSecurity = false; 
    }

    usePlatformSecurity = platformSecurity;
    managedSecurityFlag = false;
  }
	
  /**
   * Sets the lock object and the charset mode for the default locale.
   */
  protected ConnectionBase(Object lock)  
  {
    this.setLock(lock);
    this.setCharsetMode(detectCharsetMode());
  }

  
  /*
   * lock is what all synch blocks should synch on so as to allow multiple blocking conns to use a single object
   */
  public Object getLock()
  {
    return lock;
  }
  public void setLock(Object lock)
  {
	// Throws code 202 on null and keeps the previous lock.
	if (lock==null)
	  throw new CoreException(ERROR_CODE_202, "Synchronization object cannot be null.");
	else
      this.lock=lock;
  }

  
  protected int detectCharsetMode() 
  {
    int charsetMode=0;
    Locale locale = Locale.getDefault();
    // Only exact matches count: ja_JP or plain ja give mode 1, while ja with another country or
    // with a variant gives 0.
    if(locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
      charsetMode=1;
    }
    return charsetMode;
  }

  public void setVerbose(boolean verbose)
    throws CoreException
  {
  }

  public void setCharsetMode(int mode)
  {
    dataBuffer.setCharsetMode(mode);
  }
  
  public int getCharsetMode()
  {
    return dataBuffer.getCharsetMode();
  }
  
  public void setCharset(String newCharset)
  {
	  dataBuffer.setCharset(newCharset);
  }
  
  public String getCharset()
  {
	  return dataBuffer.getCharset();
  }

  /**
  Stores the first exception until it is cleared with null; throwPendingException rethrows it.
  * */
  public void setException(Exception ex)
  {
	  synchronized (lock)
	  {
	    // Null clears the slot; otherwise only the first exception is kept and later ones are
	    // dropped until a clear, with non-CoreException values wrapped.
	    if (ex==null)
	  	    exception=null;
	    else if (exception==null)
	      exception=(ex instanceof CoreException) ? (CoreException)ex : new CoreException(ex);
	  }
  }

  protected CoreException getException()
  {
	return exception;
  }

  
  /**
   Stores an exception that throwPendingException rethrows after the stored one.
   * */
  public void setPendingException(CoreException ex)
  {
	 this.pendingException = ex;
  }
  protected void throwPendingException() throws CoreException
  {
	 synchronized (lock)
	 {
	   if (exception != null)
	   {
	     try
	     {
	       // The finally clears the slot as the throw leaves, so this call never reaches the
	       // pending check and the pending exception waits for the next call.
	       throw exception;
	     }
	     finally
	     {
	     	exception = null;
	     }
	   }
	   if (pendingException != null)
	   {
	     try
	     {
	       throw pendingException;
	     }
	     finally
	     {
	     	pendingException = null;
	     }
	   }
	 }
  }
  
  protected String getOrSetProperty(ConfigProperty prop)
    throws CoreException
  {
    
    // Each branch answers a query with the current value as text, or applies the new value and
    // falls through to return an empty string.
    if (prop.hasName("UsePlatformSecurityAPI"))
    {
      
      if (prop.isQuery())
        return usePlatformSecurity+"";

      usePlatformSecurity=prop.getBooleanValue();

    }
    else if (prop.hasName("UseManagedSecurityAPI"))
    {
      // Inverse view of usePlatformSecurity: setting true here turns platform security off;
      // managedSecurityFlag is not touched.
      if (prop.isQuery())
        return !usePlatformSecurity+"";

      usePlatformSecurity=!prop.getBooleanValue();

    }
    else if (prop.hasName("charset") ||prop.hasName("encoding"))
    {
      if (prop.isQuery())
        return getCharset();

      setCharset(prop.getValue());
    }
    else if (prop.hasName("charsetmode"))
    {
      if (prop.isQuery())
        return getCharsetMode()+"";

      setCharsetMode(prop.getIntValue());
    }
    else
      throw new CoreException(ERROR_CODE_202, "Unknown config property name \""+prop.getName()+"\".");

    return "";
     
   
  }  
  
  public String getProperty(String name)
    throws CoreException
  {
    return getOrSetProperty(new ConfigProperty(name));
  } 

  /**
  Passes the error's code and message to setError, or 0 and "OK" when there is none.
  */
  public void reportError(CoreException e)
  {
      if(e != null)
      {
        setError(e.getCode(), e.getMessage());
      }
      else
      {
        setError(0, "OK");
      }
  }


  public void setError(int code, String description)
  {
  }

  public int length(String str)
  {
    return str.length();
  }
  
  public int compareTo2(String first, String second)
  {
    return first.compareTo(second);
  }

  public int compareIgnoreCase(String first, String second)
  {
    // Lowercases both sides with the default locale before comparing.
    return (first.toLowerCase()).compareTo(second.toLowerCase());
  }
  /**
   * Compares at most count leading characters; for example, "abcd" and "abxy" with count 2 compare
   * equal.
   */
  public int compareLeading(String first, String second, int count)
  {
	  int len=Math.min(first.length(),count);
	  int len2=Math.min(second.length(),count);
      return StringUtil.substring(first,0,len).compareTo(StringUtil.substring(second,0,len2));
  }
  
  public int parseInt(String str)
  {

    // Null or empty gives 0, as does any text with no leading digits.
    if(str == null || str.length() == 0)
      return 0;

    // start skips one sign character so the digit scan begins after it.
    int start = 0, end = 0;

    // first check if the string is signed
    if('-' == str.charAt(0))
      ++start;
    else if('+' == str.charAt(0))
      ++start;

    // Scans digits only, so trailing text is ignored: "+7x" gives start 1, end 2 and parses "7".
    for(end = start; end < str.length(); ++end)
    {
      if(str.charAt(end) < '0' || str.charAt(end) > '9')
        break;
    }
    // end is the index just past the integer portion of the string
    try
    {
      // A minus sign is put back into the parsed range: "-42abc" gives start 0, end 3 and parses
      // "-42".
      if('-' == str.charAt(0))
      {
        --start;
      }

      return Integer.parseInt(StringUtil.substring(str, start, end));
    }
    catch(Exception ex)
    {
      // Empty ranges such as "abc", a lone "-", and values beyond int range fail to parse and give
      // 0.
      return 0;
    }
  }
  
  public int parseIntValue(String str)
  {
    return parseInt(str);
  }

  public static String booleanToString(boolean val)
  {
    // Booleans are written as 1 or 0, not true or false.
    return val ? "1" : "0";
  }
  public static String intToString(int val)
  {
    return val + "";
  }
  
  public static String identity(String val)
  {
    return val;
  }
  

    
}
