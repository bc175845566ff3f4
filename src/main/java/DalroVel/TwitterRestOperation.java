package DalroVel;

import java.util.Hashtable;

/**
 * One Twitter REST call as an operation, in the way of ListStatuses: authenticate, send the
 * parameters the subclass puts for its URL, and turn the JSON answer into rows at the row path
 * (AggregatePager), each through handleRow. Any failure ends in an OperationException with its
 * message.
 */
public abstract class TwitterRestOperation extends TwitterConnector implements Operation, RowHandler {
   protected String method = "GET";
   protected String rowPath = "/json";

   /** Puts the request parameters and returns the URL. */
   protected abstract String request(Hashtable params) throws CatalogException;

   public void execute(OperationContext context) throws CatalogException {
      // This is set first because request, put and required all read the inputs through settings.
      this.settings = context;
      // Created outside the try so the finally block can close it whatever fails.
      HttpTransfer http = new HttpTransfer(settings.getConnection());
      try {
         authenticate();
         Hashtable params = new Hashtable();
         String url = request(params);
         // The answer is turned into rows only when tryExecute reports success.
         if (tryExecute(http, method, url, params)) {
            respond(http.getResponse());
         }
      } catch (Exception e) {
         // Every failure, CatalogException included, leaves as an OperationException carrying only
         // the text from TextUtil.describe.
         throw new OperationException(TextUtil.describe(e));
      } finally {
         if (!http.isClosed()) {
            http.close();
         }
      }
   }

   /** Turns the answer into rows; next_cursor becomes each row's nextpage. */
   protected void respond(String json) throws CatalogException {
      executeAggregated(json, rowPath, this);
   }

   /** Pushes the row; a cursor of 0 means there is no further page. */
   public void handleRow(OperationContext context) throws CatalogException {
      Item row = context.getCurrentItem();
      // Only the exact text "0" is cleared; any other cursor passes through.
      if ("0".equals(row.get("nextpage"))) {
         row.set("nextpage", "");
      }
      context.pushItem();
   }

   /** Puts the input's value under the parameter name when it is not empty. */
   protected void put(Hashtable params, String param, String input) {
      if (!TextUtil.isEmpty(settings.getInput(input))) {
         params.put(param, settings.getInput(input));
      }
   }

   /** since_id, max_id (nextpagetoken first) and a page size, for id-paged timelines. */
   protected void putIdPaging(Hashtable params, String count) {
      put(params, "since_id", "min_id");
      // A nextpagetoken takes the place of the max_id input.
      if (!TextUtil.isEmpty(settings.getInput("nextpagetoken"))) {
         params.put("max_id", settings.getInput("nextpagetoken"));
      } else {
         put(params, "max_id", "max_id");
      }
      // The page size is always sent. include_entities is sent only when that input reads true; it
      // defaults to false.
      params.put("count", count);
      if (TextUtil.toBoolean(settings.getInput("include_entities"), false)) {
         params.put("include_entities", "true");
      }
   }

   /** The cursor: nextpagetoken, or -1 for the first page. */
   protected void putCursor(Hashtable params) {
      params.put("cursor", TextUtil.ifEmpty(settings.getInput("nextpagetoken"), "-1"));
   }

   /** The input, or an error naming it when it is empty. */
   protected String required(String input) throws CatalogException {
      requireAttribute(input);
      return settings.getInput(input);
   }

   protected String info(String desc, String body) {
      return "<rsb:info desc='" + desc + "'>" + authInputs + body + connectionInputs + "</rsb:info>";
   }

   /** Timelines page by id: the next page ends just below this tweet. */
   static abstract class Timeline extends TwitterRestOperation {
      public void handleRow(OperationContext context) throws CatalogException {
         // An id of 1050 gives nextpage 1049. An id that TextUtil.toLong cannot read falls back to
         // 0 and gives -1. An id of 1 gives "0", which handleRow then clears.
         context.getCurrentItem().set("nextpage", "" + (TextUtil.toLong(context.getCurrentItem().get("id"), 0L) - 1L));
         super.handleRow(context);
      }
   }
}
