/*
 * Turns the rows of one page of a Twitter response into output rows, applying a row limit and a
 * resume cursor across pages. prepareRequest must run first: it stores the request and its params,
 * copies boolean flags, reads the limit and any saved cursor, and rejects a request with no
 * operation name. processItems then walks the fields items, template and request, emitting one row
 * per item and writing a "token|count" cursor back to the request so a later call can resume.
 * createOperation separately maps an operation name to a new Operation object.
 */
package DalroVel;

import java.util.Hashtable;
import java.util.Vector;

public class PagedTwitterRequest {

    private static final String TWITTER_DATE_FORMAT = "ddd MMM dd HH:mm:ss zzzz yyyy";
    private static final String ISO_DATE_FORMAT     = "yyyy-MM-dd'T'HH:mm:sszzz";

    protected static String[] keyNames = {
        "OpeningBalance",
        "OpeningDate",
        "ActiveStatus",
        "StartModifiedDate",
        "EndModifiedDate",
        "StartTxnDate",
        "EndTxnDate"
    };

    /**
     * Rows of the current page; processItems casts each element to KeyValueTable.
     */
    protected Vector items = new Vector();

    /**
     * Attributes copied onto the request before every emitted row.
     */
    protected KeyValueTable template;

    /**
     * Null until prepareRequest runs; processItems reads it without a null check, so calling
     * processItems first fails.
     */
    protected RequestContext request = null;
    protected KeyValueTable params = null;

    protected String operationName = "";
    /**
     * Zero means no row cap; any positive value caps rows counted across pages.
     */
    protected int limit = 0;

    private DateConverter dateConverter = new DateConverter();

    /**
     * Stores the request and its params for later use, then fills params from request attributes.
     */
    protected void prepareRequest(RequestContext twitterRequest) throws CoreException {

        request = twitterRequest;
        params  = twitterRequest.getParams();

        CoreUtil.applyProperties(twitterRequest.getProperties(), params, false);
        OAuthHelper.configureConnection(twitterRequest, params);

        // Only the values true, t and 1 are accepted, in any case; any other value leaves the
        // param unset rather than setting it to false.
        if ( !CoreUtil.isNullOrEmpty(twitterRequest.getAttribute("include_entities")) ) {
            String val = twitterRequest.getAttribute("include_entities").toLowerCase();
            if ( val.equals("true") || val.equals("t") || val.equals("1") ) {
                params.put("include_entities", "true");
            }
        }
        if ( !CoreUtil.isNullOrEmpty(twitterRequest.getAttribute("include_retweets")) ) {
            String val = twitterRequest.getAttribute("include_retweets").toLowerCase();
            if ( val.equals("true") || val.equals("t") || val.equals("1") ) {
                params.put("include_retweets", "true");
            }
        }

        // A non-numeric value makes Integer.parseInt throw NumberFormatException, and the else
        // branch resets a limit left over from an earlier call.
        if ( !CoreUtil.isNullOrEmpty(twitterRequest.getAttribute("limit")) ) {
            this.limit = Integer.parseInt(twitterRequest.getAttribute("limit"));
        } else {
            this.limit = 0;
        }

        this.operationName = twitterRequest.getAttribute("operationname");

        // A saved rows@next cursor, handled below, overwrites this token.
        if ( !CoreUtil.isNullOrEmpty(request.getAttribute("nextpagetoken")) ) {
            params.put("nextpagetoken", request.getAttribute("nextpagetoken"));
        }

        // The cursor has the form "token|count": "12345|40" sets nextpagetoken and paramvalues# to
        // 12345 under paramnames# max_id, and resultsreturned to 40. A value with no "|" has no
        // element 1 to read.
        if ( !CoreUtil.isNullOrEmpty(request.getAttribute("rows@next")) ) {
            params.put("nextpagetoken", CoreUtil.split(request.getAttribute("rows@next"), "|")[0]);
            params.put("resultsreturned", CoreUtil.split(request.getAttribute("rows@next"), "|")[1]);

            params.put("paramnames#", "max_id");
            params.put("paramvalues#", CoreUtil.split(request.getAttribute("rows@next"), "|")[0]);
        } else {
            params.put("resultsreturned", "0");
        }

        // This check runs last, so params are already filled even when the error is thrown.
        if ( CoreUtil.isNullOrEmpty(this.operationName) ) {
            throw JapaneseMessages.createError("Core", "The OperationName must be specified.", new Object[0]);
        }

    }


    /**
     * Matches the name exactly and case-sensitively; a null, empty or unrecognized name returns
     * null, so callers must check the result.
     */
    public Operation createOperation(String name) {

        Operation op = null;

        if ( !CoreUtil.isNullOrEmpty(name) ) {
            if ( name.equals("twitterAuth") ) {
                op = new Authenticate();
            } else if ( name.equals("twitterAccountSettings") ) {
                op = new AccountSettings();
            } else if ( name.equals("twitterDirectMessageDestroy") ) {
                op = new DirectMessageDestroy();
            } else if ( name.equals("twitterDirectMessageGet") ) {
                op = new DirectMessageGet();
            } else if ( name.equals("twitterDirectMessageList") ) {
                op = new DirectMessageList();
            } else if ( name.equals("twitterDirectMessageSend") ) {
                op = new DirectMessageSend();
            } else if ( name.equals("twitterDirectMessageSent") ) {
                op = new DirectMessageSent();
            } else if ( name.equals("twitterFavoritesCreate") ) {
                op = new FavoritesCreate();
            } else if ( name.equals("twitterFavoritesDestroy") ) {
                op = new FavoritesDestroy();
            } else if ( name.equals("twitterFavoritesGet") ) {
                op = new FavoritesFeed();
            } else if ( name.equals("twitterGeoSearch") ) {
                op = new GeoSearch();
            } else if ( name.equals("twitterGeoReverseGeocode") ) {
                op = new GeoReverseGeocode();
            } else if ( name.equals("twitterGetUserAuthorizationURL") ) {
                op = new GetUserAuthorizationUrl();
            } else if ( name.equals("twitterListAll") ) {
                op = new ListAll();
            } else if ( name.equals("twitterListMembers") ) {
                op = new ListMembers();
            } else if ( name.equals("twitterListMemberships") ) {
                op = new ListMemberships();
            } else if ( name.equals("twitterListShow") ) {
                op = new ListShow();
            } else if ( name.equals("twitterListStatuses") ) {
                op = new ListStatuses();
            } else if ( name.equals("twitterListSubscribers") ) {
                op = new ListSubscribersTool();
            } else if ( name.equals("twitterRateLimitStatus") ) {
                op = new RateLimitStatus();
            } else if ( name.equals("twitterSearch") ) {
                op = new SearchTweets();
            } else if ( name.equals("twitterStatusDelete") ) {
                op = new StatusDelete();
            } else if ( name.equals("twitterStatusHomeTimeline") ) {
                op = new HomeTimeline();
            } else if ( name.equals("twitterStatusMentions") ) {
                op = new Mentions();
            } else if ( name.equals("twitterStatusRetweet") ) {
                op = new Retweet();
            } else if ( name.equals("twitterStatusRetweetsId") ) {
                op = new RetweetsById();
            } else if ( name.equals("twitterStatusRetweetsOfMe") ) {
                op = new RetweetsOfMe();
            } else if ( name.equals("twitterStatusShow") ) {
                op = new StatusShow();
            } else if ( name.equals("twitterStatusUpdate") ) {
                op = new StatusUpdate();
            } else if ( name.equals("twitterStatusUserTimeline") ) {
                op = new UserTimeline();
            } else if ( name.equals("twitterTrends") ) {
                op = new Trends();
            } else if ( name.equals("twitterTweet") ) {
                op = new Tweet();
            } else if ( name.equals("twitterUserFollow") ) {
                op = new UserFollow();
            } else if ( name.equals("twitterUserFollowers") ) {
                op = new FollowersOperation();
            } else if ( name.equals("twitterUserFollowing") ) {
                op = new UserFollowing();
            } else if ( name.equals("twitterUserLookup") ) {
                op = new UserLookup();
            } else if ( name.equals("twitterUserSearch") ) {
                op = new UserSearch();
            } else if ( name.equals("twitterUserShow") ) {
                op = new UserShow();
            } else if ( name.equals("twitterUserUnfollow") ) {
                op = new UserUnfollow();
            }
        }

        return op;
    }

    /**
     * Passes an empty mapping table, so processItems writes every item key as a column under its
     * own name.
     */
    public void execute() throws CoreException {
        processItems(new Hashtable(), new Vector<String>());
    }

    /**
     * Emits one row per item until the limit is reached, mapping item keys to columns and leaving
     * a resume cursor on the request.
     */
    public void processItems(Hashtable mappings, Vector<String> additionalColumns) throws CoreException {

        // The count of rows emitted on earlier pages, taken from the part of the cursor after "|".
        int resultsReturned = 0;
        if ( !CoreUtil.isNullOrEmpty(request.getAttribute("rows@next")) ) {
            resultsReturned = Integer.parseInt(CoreUtil.split(request.getAttribute("rows@next"), "|")[1]);
        }

        boolean processPage = true;
        // Stops writing a new cursor when this page alone can reach the limit: limit 50, 40
        // earlier rows and 10 items give 50 - 40 - 10 = 0, so processPage is false and no
        // rows@next is stored.
        if ( limit > 0 && ((limit - resultsReturned) - items.size()) <= 0 ) {
            processPage = false;
        }

        for (int i = 0; i < items.size(); i++) {

            KeyValueTable item = (KeyValueTable) items.get(i);

            // Copied again for every item, so template values replace whatever the previous row
            // left in these attributes.
            String[] keys = template.keys();
            for (int j = 0; j < keys.length; j++) {
                request.setAttribute(keys[j], template.get(keys[j]));
            }

            if ( !CoreUtil.isNullOrEmpty(item.get("id")) ) {
                request.setAttribute("idlong", item.get("id"));
            }

            String[] resultKeys = item.keys();
            String nextpage = item.getValue("nextpage", 0);

            if ( !CoreUtil.isNullOrEmpty(nextpage) && processPage ) {
                // The stored count includes this row: it equals resultsReturned after the
                // increment below.
                request.setAttribute("rows@next", (nextpage + "|" + (resultsReturned + 1)));
            }

            for (int j = 0; j < additionalColumns.size(); j++) {
                request.setAttribute(additionalColumns.elementAt(j), request.getAttribute(additionalColumns.elementAt(j)));
            }

            for (int j = 0; j < resultKeys.length; j++) {

                String key = resultKeys[j];

                // Mapped keys are renamed to their columnName, and date types are converted to the
                // ISO format.
                if ( mappings.containsKey(key) ) {

                    ColumnMapping mapping = (ColumnMapping) mappings.get(key);

                    if ( mapping.dataType.equals("datetime") || mapping.dataType.equals("date") ) {
                        // Date values are converted to the ISO format
                        if ( operationName.equals("twitterTrends") ) {
                            request.setColumn(mapping.columnName, normalizeDateTime(item.getValue(key, 0)), 0);
                        } else {
                            request.setColumn(mapping.columnName, convertTwitterDate(item.getValue(key, 0)), 0);
                        }
                    } else {
                        request.setColumn(mapping.columnName, item.getValue(key, 0), 0);
                    }

                } else {
                    // Unmapped keys are dropped whenever any mapping exists; they are written
                    // under their own name only when the table is empty.
                    if (mappings.size() == 0) {
                        request.setColumn(key, item.getValue(key, 0), 0);
                    }
                }
            }

            // Set on every row, including an empty value when the item has no nextpage.
            request.setAttribute("nextpagetoken", nextpage);

            resultsReturned += 1;
            request.emitRow();

            // With limit 50, 48 earlier rows and 5 items, two rows are emitted and the loop stops.
            if ( limit > 0 && resultsReturned >= limit ) {
                break;
            }
        }

    }

    /**
     * Parses the string with TWITTER_DATE_FORMAT and returns it in ISO_DATE_FORMAT.
     */
    protected String convertTwitterDate(String dateString) throws CoreException {
        return toIsoDate(dateString, TWITTER_DATE_FORMAT);
    }

    /**
     * Parses with the given pattern and returns the same moment in ISO_DATE_FORMAT; parse errors
     * surface from DateConverter.
     */
    protected String toIsoDate(String dateString, String format) throws CoreException {
        DateValue parsedDate = dateConverter.parse(dateString, format);
        return parsedDate.format(ISO_DATE_FORMAT);
    }

    /**
     * Parses an ISO-style value without a zone and reformats it in ISO_DATE_FORMAT, which adds a
     * zone field.
     */
    protected String normalizeDateTime(String dateString) throws CoreException {
        DateValue parsedDate = dateConverter.parseFormatted(dateString, "yyyy-MM-dd'T'HH:mm:ss", true);
        return parsedDate.format(ISO_DATE_FORMAT);
    }

}
