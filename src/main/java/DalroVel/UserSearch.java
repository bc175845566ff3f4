package DalroVel;

import java.util.Hashtable;

/** Searches users by search terms, 20 a page; the next page number is each row's nextpage. */
public class UserSearch extends TwitterRestOperation {
   private int page = 1;

   protected String request(Hashtable params) throws CatalogException {
      params.put("q", required("searchterms"));
      // Stored in the field so handleRow can derive the next page; 1 is the fallback.
      page = TextUtil.toInt(settings.getInput("nextpagetoken"), 1);
      params.put("page", "" + page);
      params.put("count", "20");
      return "https://api.twitter.com/1.1/users/search.json";
   }

   public void handleRow(OperationContext context) throws CatalogException {
      // Every row of page 3 carries "4".
      context.getCurrentItem().set("nextpage", "" + (page + 1));
      super.handleRow(context);
   }

   public String getInfo() {
      return info("Searches users by search terms.", "");
   }
}
