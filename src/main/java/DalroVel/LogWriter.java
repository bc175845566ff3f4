package DalroVel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Appends log text to a file; every entry is written as given, whatever its level.
 */
public class LogWriter {
   private final String path;

   private LogWriter(String path) {
      this.path = path;
   }

   public static LogWriter forFile(String path) {
      return new LogWriter(path);
   }

   public void log(int level, String text) throws CatalogException {
      // Locks on the class, so all writers in the JVM append one at a time, even to different
      // files.
      synchronized (LogWriter.class) {
         OutputStream out = null;
         try {
            // The file is opened in append mode and closed for every entry; no line break is
            // added.
            out = new FileOutputStream(path, true);
            out.write(text.getBytes("UTF-8"));
         } catch (IOException e) {
            throw new CatalogException("log", "Cannot write the log file '" + path + "': " + e.getMessage());
         } finally {
            try { if (out != null) out.close(); } catch (IOException ignored) { }
         }
      }
   }
}
