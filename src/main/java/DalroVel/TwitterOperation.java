/*
 * Runs one named operation against the Twitter API through the script engine. It first checks the
 * OAuth credentials, then rewrites the requested operation name and parameters according to which
 * inputs are set. When the query names a table, the table's column metadata is loaded and the
 * results go to processItems; otherwise they go straight to execute. In both cases the object
 * passes itself as the row listener, and addRow copies each row into items. operationName, params,
 * template, request and items are inherited state shared across these steps, and prepareRequest
 * runs before any of them is used.
 */
package DalroVel;

import java.util.Hashtable;
import java.util.Vector;

public class TwitterOperation extends PagedTwitterRequest implements ScriptOperation, RowListener {
   public void perform(ScriptContext context) throws CatalogException {
      this.prepareRequest(context);
      String accessToken = OAuthHelper.getAccessToken(context);
      String accessTokenSecret = OAuthHelper.getAccessTokenSecret(context);
      LanguageService service = (LanguageService)context.getService("language.service");
      Item connection = service.getItem("_connection");
      boolean appOnly = false;
      // App-only mode is off unless the connection item sets useapponlyauthentication to a true
      // value.
      if (!TextUtil.isEmpty(connection.get("useapponlyauthentication"))) {
         appOnly = TextUtil.toBoolean(connection.get("useapponlyauthentication"), false);
      }

      String operation = context.get("operationname");
      if (!operation.equals("twitterAuth") && !operation.equals("twitterGetUserAuthorizationURL")) {
         // Apart from the auth and authorization-URL operations, user mode needs both token and
         // secret, while app-only mode needs only the token.
         if ((TextUtil.isEmpty(accessToken) || TextUtil.isEmpty(accessTokenSecret)) && !appOnly || TextUtil.isEmpty(accessToken) && appOnly) {
            throw JapaneseMessages.createError("Operation", "Authentication is required in all requests to Twitter. Please set the OAuth connection properties.", new Object[0]);
         }
      }

      if (operation.equals("twitterStatusHomeTimeline")) {
         // An id picks a single status, ahead of every other filter.
         if (!TextUtil.isEmpty(context.get("id"))) {
            this.operationName = "twitterStatusShow";
         } else if (TextUtil.isEmpty(context.get("user_id")) && TextUtil.isEmpty(context.get("screen_name"))) {
            if (!TextUtil.isEmpty(context.get("from_user_screen_name"))) {
               this.params.set("screen_name", context.get("from_user_screen_name"));
               this.operationName = "twitterStatusUserTimeline";
            } else if (!TextUtil.isEmpty(context.get("from_user_id"))) {
               this.params.set("user_id", context.get("from_user_id"));
               this.operationName = "twitterStatusUserTimeline";
            } else if (TextUtil.isEmpty(context.get("list_id")) && (TextUtil.isEmpty(context.get("slug")) || TextUtil.isEmpty(context.get("owner_user_id")) && TextUtil.isEmpty(context.get("owner_screen_name")))) {
               if (!TextUtil.isEmpty(context.get("searchterms"))) {
                  this.operationName = "twitterSearch";
               } else if (!TextUtil.isEmpty(OAuthHelper.getSearchTerms(context))) {
                  this.params.set("searchterms", OAuthHelper.getSearchTerms(context));
                  this.operationName = "twitterSearch";
               } else if (TextUtil.isEmpty(accessToken) || TextUtil.isEmpty(accessTokenSecret)) {
                  throw JapaneseMessages.createError("Operation", "You must specify the SearchTerms, User, or List fields to retrieve Tweets with application-only authentication.", new Object[0]);
               }
            } else {
               this.operationName = "twitterListStatuses";
            }
         } else {
            this.operationName = "twitterStatusUserTimeline";
         }
      } else if (operation.equals("twitterStatusUpdate")) {
         // An id or a retweetid turns a status update into a retweet; retweetid is copied to the
         // id parameter.
         if (!TextUtil.isEmpty(context.get("id"))) {
            this.operationName = "twitterStatusRetweet";
         } else if (!TextUtil.isEmpty(context.get("retweetid"))) {
            this.params.set("id", context.get("retweetid"));
            this.operationName = "twitterStatusRetweet";
         }
      } else if (!operation.equals("twitterDirectMessageSent") && !operation.equals("twitterDirectMessageList")) {
         if (operation.equals("twitterStatusRetweetsOfMe")) {
            if (!TextUtil.isEmpty(context.get("id"))) {
               this.operationName = "twitterStatusRetweetsId";
            } else if (!TextUtil.isEmpty(accessToken) && !TextUtil.isEmpty(accessTokenSecret)) {
            }
         } else if (operation.equals("twitterUserLookup")) {
            // A user lookup with no identifying input defaults to screen name "twitter". An id is
            // sent as user_id, and search terms switch to user search.
            if (TextUtil.isEmpty(context.get("user_id")) && TextUtil.isEmpty(context.get("screen_name")) && TextUtil.isEmpty(context.get("id")) && TextUtil.isEmpty(context.get("searchterms"))) {
               this.params.set("screen_name", "twitter");
            } else if (!TextUtil.isEmpty(context.get("id"))) {
               this.params.set("user_id", context.get("id"));
            } else if (!TextUtil.isEmpty(context.get("searchterms"))) {
               this.operationName = "twitterUserSearch";
            } else if (!TextUtil.isEmpty(OAuthHelper.getSearchTerms(context))) {
               this.params.set("searchterms", OAuthHelper.getSearchTerms(context));
               this.operationName = "twitterUserSearch";
            }
         } else if (operation.equals("twitterListAll")) {
            // An id, or a slug with an owner, shows one list; otherwise a member filter switches
            // to memberships.
            if (TextUtil.isEmpty(context.get("id")) && (TextUtil.isEmpty(context.get("slug")) || TextUtil.isEmpty(context.get("owner_user_id")) && TextUtil.isEmpty(context.get("owner_screen_name")))) {
               if (TextUtil.isEmpty(context.get("member_id")) && TextUtil.isEmpty(context.get("member_screen_name"))) {
                  // Otherwise list-all is kept when a subscriber filter is set or full user
                  // credentials exist; with neither, it throws.
                  if ((TextUtil.isEmpty(context.get("subscriber_id")) && TextUtil.isEmpty(context.get("subscriber_screen_name"))) && (TextUtil.isEmpty(accessToken) || TextUtil.isEmpty(accessTokenSecret))) {
                     throw JapaneseMessages.createError("Operation", "You must specify the Subscriber, Member, Owner, or ListId fields to retrieve Lists with application-only authentication.", new Object[0]);
                  }
               } else {
                  this.operationName = "twitterListMemberships";
               }
            } else {
               this.operationName = "twitterListShow";
            }
         } else if (!operation.equals("twitterUserFollowers") && !operation.equals("twitterUserFollowing") && !operation.equals("twitterUserFollow")) {
            // Unfollow maps id to user_id; operations not named in this chain pass through
            // unchanged.
            if (operation.equals("twitterUserUnfollow") && !TextUtil.isEmpty(context.get("id"))) {
               this.params.set("user_id", context.get("id"));
            }
         } else if (!TextUtil.isEmpty(context.get("id"))) {
            // Followers, following and follow also send id as user_id.
            this.params.set("user_id", context.get("id"));
         } else if (TextUtil.isEmpty(context.get("user_id")) && TextUtil.isEmpty(context.get("screen_name"))) {
            // With no id, user_id or screen_name, these operations need both token and secret.
            if (TextUtil.isEmpty(accessToken) || TextUtil.isEmpty(accessTokenSecret)) {
               throw JapaneseMessages.createError("Operation", "Either a screen name or user Id must be specified to call this operation with app-only authentication.", new Object[0]);
            }
         }
      } else if (!TextUtil.isEmpty(context.get("id"))) {
         this.operationName = "twitterDirectMessageGet";
      }

      // Mentions, favorites, direct messages and retweets-of-me run only with both token and
      // secret; every other operation proceeds either way.
      if (!operation.equals("twitterStatusMentions") && !operation.equals("twitterFavoritesGet") && !operation.equals("twitterDirectMessageSent") && !operation.equals("twitterDirectMessageList") && !operation.equals("twitterStatusRetweetsOfMe") || !TextUtil.isEmpty(accessToken) && !TextUtil.isEmpty(accessTokenSecret)) {
         // A favorites request with an id becomes a single status lookup.
         if (operation.equals("twitterFavoritesGet") && !TextUtil.isEmpty(context.get("id"))) {
            this.operationName = "twitterStatusShow";
         }

         this.template = this.request.createItem();
         // template starts as a new item from request; a * in pseudocolumns also copies the
         // request's properties onto it.
         if (!TextUtil.isEmpty(context.get("pseudocolumns")) && context.get("pseudocolumns").indexOf('*') != -1) {
            OAuthHelper.copyProperties(this.template, this.request);
         }

         Item query = service.getItem("_query");

         // Paging bounds from the query become min_id and max_id. A CatalogException while reading
         // them is ignored, and the call proceeds without them.
         try {
            if (query != null) {
               if (!TextUtil.isEmpty(query.get("QBMinId"))) {
                  this.params.set("min_id", query.get("QBMinId"));
               }

               if (!TextUtil.isEmpty(query.get("QBMaxId"))) {
                  this.params.set("max_id", query.get("QBMaxId"));
               }
            }
         } catch (CatalogException ignored) {
         }

         // When a table is named, its column list is fetched through SysColumnsOperation so that
         // the results can be mapped to columns.
         if (query != null && !TextUtil.isEmpty(query.get("table"))) {
            Vector reflectedColumns = new Vector();
            Hashtable columns = new Hashtable();
            Item columnsRequest = context.createItem();
            columnsRequest.set("query:table", query.get("table"));
            columnsRequest.set("sysresults", "TRUE");
            columnsRequest.set("connectionobject", connection.get("connectionobject"));
            Item[] columnItems = ((ScriptEngine)context).queryItems(new SysColumnsOperation(), columnsRequest);

            for(int i = 0; i < columnItems.length; ++i) {
               // Each aggregate column adds its relative xpath and column name to the
               // aggregatexpaths# and aggregatenames# parameters.
               if (TextUtil.toBoolean(columnItems[i].get("other:isaggregate"), false)) {
                  this.params.set("aggregatexpaths#", columnItems[i].get("other:relativexpath"));
                  this.params.set("aggregatenames#", columnItems[i].get("columnname"));
               }

               String outputName = columnItems[i].get("columnname");
               ColumnMapping column = new ColumnMapping();
               column.columnName = columnItems[i].get("columnname");
               column.dataType = columnItems[i].get("datatype");
               if (!TextUtil.isEmpty(columnItems[i].get("other:outputname"))) {
                  outputName = columnItems[i].get("other:outputname");
               }

               // Columns are keyed by lower-cased output name, which falls back to the column
               // name; a later column with the same key replaces an earlier one.
               columns.put(outputName.toLowerCase(), column);
               // Only columns whose reflectvalue is true are listed, by column name, for
               // reflection.
               if (!TextUtil.isEmpty(columnItems[i].get("other:reflectvalue")) && TextUtil.toBoolean(columnItems[i].get("other:reflectvalue"), false)) {
                  reflectedColumns.add(columnItems[i].get("columnname"));
               }
            }

            this.params.set("aggregateformat", "XML");
            // items is cleared before the run so that rows from an earlier call are not mixed in;
            // user and password are blanked in params.
            this.items.clear();
            this.params.set("user", "");
            this.params.set("password", "");
            ((ScriptEngine)context).invokeOperation(this.createOperation(this.operationName), this.params, this);
            // Rows gathered through addRow during the operation call are now in items, and
            // processItems maps them with the column table and reflected names.
            this.processItems(columns, reflectedColumns);
         } else {
            this.items.clear();
            this.params.set("user", "");
            this.params.set("password", "");
            ((ScriptEngine)context).invokeOperation(this.createOperation(this.operationName), this.params, this);
            // With no table, the collected items go to execute without any column mapping.
            this.execute();
         }

      } else {
         throw JapaneseMessages.createError("Operation", "You must use user authentication to interact with this table.", new Object[0]);
      }
   }

   public String getInfo() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("<rsb:info                     desc='Performas a TwitterOps Operation.'>");
      buffer.append("<input name='operationname'   desc='The name of the TwitterOps operation being performed.' required='true' />");
      buffer.append("<input name='*'               desc='Inputs may vary for various operations.' />");
      buffer.append("<output name='id'             desc='Id of the returned entity.' />");
      buffer.append("<output name='*'              desc='Entities may be returned with many values.' />");
      buffer.append("</rsb:info>");
      return buffer.toString();
   }

   public void addRow(Item row) throws CatalogException {
      // Each incoming row's attributes are copied onto a new item created from request, and that
      // item is what items stores.
      Item copy = this.request.createItem();
      TextUtil.copyAttributes(row, copy, false);
      this.items.add(copy);
   }
}
