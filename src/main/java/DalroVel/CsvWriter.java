/*
 * Formats result rows as comma or tab separated text and writes them to the context output as they
 * arrive. configure runs first: it picks the separator and download filename from the script
 * format and parameters and may fix the column list. On the first writeResult, writeColumns
 * settles which columns to emit and writes a header row of their titles; each later row writes
 * values for those same columns. Each result or error row is flushed straight to the output, with
 * line ends placed between rows.
 */
package DalroVel;

import java.util.Vector;

/**
 * Writes results in comma or tab separated value format.
 */
public class CsvWriter implements ResultFormatter
{

  /**
   * Set by configure: comma for csv, tab for any other format.
   */
  private char separator = ',';
  private StringBuffer buffer = new StringBuffer();
  
  /**
   * When set by the ex_non_rss parameter, columns whose definition has the rss namespace are left
   * out.
   */
  private boolean nonRssMode = false;
  
  /**
   * Collects only the header row; used once, when columns is first built.
   */
  private String line = "";
  /**
   * Null until the first row; once filled it fixes the column set and order for all later rows.
   */
  private Vector columns = null;
  private String lineEnd = "\r\n";
  private int rowCount =0;
  /**
   * Lowercased names from prov:columnnames, or, when that is absent, the names of the first row.
   */
  private Vector columnNames = null;
  
  
  private void writeColumns(ResultRow row)
  {
	  
	  if (this.columns == null) {
	  
		  this.columns = new Vector();
	      
	      // Retrieve column names
		  if (columnNames == null) {
	          // Row names are taken only when configure found no prov:columnnames.
	          columnNames = row.getColumnNames(null, false);
	      }
		  
	      // A flag rather than the index decides the first separator, since skipped columns would
	      // otherwise leave a leading separator.
	      boolean first = true;
	      for (int i=0; i<columnNames.size(); i++) {
	    	  String colName = (String)columnNames.elementAt(i);
	    	  
	    	  // Retrieve column attributes
	    	  ColumnDefinition def = ScriptUtil.getColumnDefinition(colName);
	    	  // Names with no column definition are skipped in both header and data.
	    	  if (def != null) {
					
	    		  // Skip rss columns if requested
	    		  if ((def.namespace != null) && (def.namespace.equals("rss")) && (this.nonRssMode)) {
	    			  continue;
	    		  }
		    	   
	    		  // Add column value to buffer
	    		   if (first) {
	                   first = false;
	               } else {
	            	   line += this.separator;
	               }
	    		   
	    		   columns.add(colName);
	    		   
	    		   // Write column name to buffer
	    		   line += escape(def.title);
	    	  }
	      }
	      
	      this.buffer.append(line);
	      this.buffer.append(this.lineEnd);
	  }
	      
	  // Populate row
	  for (int i=0; i<this.columns.size(); i++) {
		 if (i != 0) {
			 this.buffer.append(this.separator);
		 }
		 
	     String colName = (String)this.columns.elementAt(i);
	     // Multi-valued cells are joined with spaces before escaping.
	     this.buffer.append(escape(join(row.getValues(colName, true))));
	  }

  }
  
  
  /**
   * Quotes the field when it holds the separator or a quote, doubling inner quotes: a,"b" becomes
   * "a,""b""". Carriage returns and line feeds are removed whether or not the field is quoted.
   */
  private String escape(String input) {
	 char c;
     boolean hasSeparator = false, hasQuotes = false;
     String output="";
     
     if(input.indexOf(this.separator) != -1) {
         hasSeparator = true;
     }
     if(input.indexOf('"') != -1) {
         hasQuotes = true;
     }
     if(hasSeparator || hasQuotes) {
    	 output += '"';
     }
     for(int i=0; i<input.length(); i++) {
    	 c = input.charAt(i);
         if(c == '"') {
        	 output += "\"\"";
         } else if((c == '\r') || (c == '\n')) {
             // line breaks are dropped
         } else {
        	 output += c;
         }
     }
     if(hasSeparator || hasQuotes) {
    	 output += '"';
     }
     return output;
  }
  

  public void writeResult(ExecutionContext ce, ResultRow row)
      throws ScriptException {
  	
    // The line end goes before every row but the first, so no row ends with one.
    if(this.rowCount != 0) {
        this.buffer.append(this.lineEnd);
    }   	

    this.writeColumns(row);
    this.rowCount++;

    // Flushes after each row, so output streams rather than accumulating.
    this.flushBuffer(ce);
  }

  public void close(ExecutionContext ce)
      throws ScriptException {
  	// nothing to implement.
  }


  /**
   * flushBuffer outputs buffer contents to the response and clears the buffer
   */
  private void flushBuffer(ExecutionContext ce)
      throws ScriptException {
    try {
        // With no output stream the bytes are dropped but the buffer is still cleared; any write
        // failure becomes a ScriptException.
        byte[] data = StringUtil.toOutputBytes(this.buffer.toString());

      // flush the buffer
      if (ce.output != null) {
          ce.output.write(data);
          ce.output.flush();
      }
      // clear out the buffer
      this.buffer = new StringBuffer();
    } catch (Exception ex) {
      throw new ScriptException(
          "rsb:console_repsonse",
          "Unable to write csv/tsv to the response." +
          "The write failed because of the following error." +
          CoreException.describe(
              ex));
    }
  }

  /**
   * Helper method to join a Vector of Strings into a single String separated by
   * a space.
   */
  private String join(Vector list) {
    // A null list gives an empty string; a single element is returned as is.
    String result = "";
    if (list != null) {
      if (list.size() == 1) {
        result = (String) list.elementAt(0);
      } else {
        for (int i = 0; i < list.size(); i++) {
          if (i != 0) {
            result += " ";
          }
          result += (String) list.elementAt(i);
        }
      }
    }
    return result;
  }

  
  public void writeError(ExecutionContext ce, ScriptException error) throws ScriptException {
	  	  
	  	// New line
	  	if(this.rowCount != 0) {
	        this.buffer.append(this.lineEnd);
	    }
	  	
	  	// Add error to buffer
	  	this.buffer.append(escape("rsb:ecode:: " + error.getCode()));
	  	// An error becomes one row of two escaped fields, code then message, and counts toward
	  	// rowCount like a result.
	  	this.buffer.append(this.separator);
	  	this.buffer.append(escape("rsb:emessage:: " + error.getMessage()));
	  	this.rowCount++;

	  	// Output error
	    this.flushBuffer(ce);
	  }
  
 
  public void configure(ExecutionContext ce)
      throws ScriptException {
	  
	  String format = ce.script.format;
	  
	  if (ScriptUtil.hasParameter("ex_non_rss", ce.script)) {
		  this.nonRssMode=true;
	  }

    // figure out the filename

    String savedFilename = null;
    String defaultFileName = null;

    // The value starts one character past the first occurrence of "filename" and runs to the next
    // tab or the end: "a=1\tfilename=out.csv\tb=2" gives "out.csv".
    if (ScriptUtil.hasParameter("filename", ce.script)) {
      String params = ce.script.parameters;
      int srchIndex = params.indexOf("filename");
      int startIndex = srchIndex + "filename".length() + 1;
      int endIndex = params.indexOf('\t', startIndex);
      if (endIndex > startIndex) {
        savedFilename = params.substring(startIndex, endIndex);
      } else {
        savedFilename = params.substring(startIndex);
      }

    } else {
       // Without a filename parameter, the channel's rss:title plus an extension names the
       // download.
       defaultFileName = ce.getChannel().getAttribute("rss:title");
    }

    // A filename parameter is used as given; only the title and the default names get an
    // extension.
    if (format.equals("csv")) {

      String filename = "rssbus.csv";
      if (savedFilename != null) {
        filename = savedFilename;
      } else if (defaultFileName != null) {
        filename = defaultFileName + ".csv";
      }

      // The header is set only when an _httpheaders item exists.
      if (ce.getItem("_httpheaders") != null) {
        ce.getItem("_httpheaders").setAttribute("Content-Disposition",
                                       "attachment; filename=" + filename);
      }

      this.separator = ',';
    } else {

      String filename = "rssbus.tsv";
      if (savedFilename != null) {
        filename = savedFilename;
      } else if (defaultFileName != null) {
        filename = defaultFileName + ".tsv";
      }

      if (ce.getItem("_httpheaders") != null) {
        ce.getItem("_httpheaders").setAttribute("Content-Disposition",
                                       "attachment; filename=" + filename);
      }

      this.separator = '\t';
    }
    
    // Column names
  	String colNames = ce.getProviderInput().getAttribute("prov:columnnames");
  	// A non-empty prov:columnnames replaces the first row's names, split on commas and lowercased.
  	if (!TextUtil.isNullOrEmpty(colNames)) {
  		this.columnNames = new Vector();
  		String[] colNamesArr=TextUtil.split(colNames, true, ',');
  		for (String columnName : colNamesArr) {
  			this.columnNames.add(columnName.toLowerCase());
  		}
  	}
  }

  public static final String MIME_EXCEL = "application/vnd.ms-excel";
  public static final String MIME_TSV = "text/tsv";
}
