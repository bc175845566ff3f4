package DalroVel;

import java.util.Hashtable;

/** Retrieves the settings of the authenticated user. */
public class AccountSettings extends TwitterRestOperation {
   /**
    * The URL takes no parameters, so params is not read.
    */
   protected String request(Hashtable params) throws CatalogException {
      return "https://api.twitter.com/1.1/account/settings.json";
   }

   public String getInfo() {
      return info("Retrieves the settings of the authenticated user.", "");
   }
}
