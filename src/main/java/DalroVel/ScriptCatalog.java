/*
 * Keeps a fixed set of script texts, grouped by service, and serves them by name. The static
 * initializer fills one name-to-script map for the Twitter service and registers it in a static
 * registry under the upper-cased service name. forService upper-cases its argument, creates an
 * instance and points that instance at the registered map, so every instance for the same service
 * shares one map, while an unknown service gets an empty one. getScript upper-cases the requested
 * name with English rules and returns the stored text or null; hasScript and getScriptNames read
 * the same map. Each script is markup that declares columns, inputs or outputs and then names the
 * operation to run for a request.
 */
package DalroVel;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Instances come only from the static factories, because the constructor is private. An instance
 * carries no state beyond the script map it was given. Within this class, the maps are written
 * only by the static initializer. After class loading, lookups therefore see a fixed set of
 * entries for as long as the program runs.
 */
public class ScriptCatalog {
	/**
	 * Registry of script maps, keyed by service name in upper case. Each value maps an upper-case
	 * script name, such as TWEETS.RSD, to that script's markup. The static block registers one
	 * key, the upper-cased form of "Twitter". forService upper-cases its argument the same way
	 * before looking it up. Hashtable rejects null keys and values, so neither a service name nor
	 * a script text stored here can be null. That lets getScript treat a null result as meaning
	 * the script is absent.
	 */
	private static Hashtable<String, Hashtable<String, String>> catalogs = 
		new Hashtable<String, Hashtable<String, String>>();
	/**
	 * Script map used by this instance, starting as a new empty Hashtable. forService replaces it
	 * with the registered map when the service is known, and then the instance shares that map
	 * rather than holding a copy. When the service is unknown the field stays empty. getScript
	 * then returns null for every name, hasScript returns false, and getScriptNames returns a
	 * zero-length array.
	 */
	private Hashtable<String, String> scripts = new Hashtable<String, String>();

	static {
		// Collects every Twitter script before and after registration. Only the reference is
		// stored in catalogs, so each later put in this block becomes visible through the registry
		// as well.
		Hashtable<String, String> twitterScripts = new Hashtable<String, String>();
		// Registers the map before any script is added. That works because the registry holds the
		// same Hashtable object that the following puts fill. The key is upper-cased with the
		// default locale, exactly as forService upper-cases its argument, so the two sides agree
		// even when that locale has unusual case rules.
		catalogs.put("Twitter".toUpperCase(), twitterScripts);

	    {
	        // Registers the AccountSettings script. Keys are stored in upper case because
	        // getScript upper-cases the requested name before it looks anything up; a key holding
	        // any lower-case letter could never be found. Screen_Name is the only key column, with
	        // a column size of 50, and every column is read-only. Trend_Location is flagged as an
	        // aggregate read from the relative path /trend_location. The script has only a GET
	        // block and no inputs or limit default. That block sets operationname to
	        // twitterAccountSettings, calls twitteradoOperation with its output named out, and
	        // pushes each out item as a row.
	        twitterScripts.put("ACCOUNTSETTINGS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"AccountSettings\" description=\"Retrieves account settings about the currently authenticated user.\">" + //$NON-NLS-1
	            "    <attr name=\"Screen_Name\"                 xs:type=\"string\"      readonly=\"true\"      key=\"true\"   columnsize=\"50\"   desc=\"The screen name of the currently authenticated user.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Always_Use_Https\"            xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"     desc=\"A boolean indicating if the user has specified in their user settings to always use HTTPS URLs.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Discoverable_By_Email\"       xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"     desc=\"A boolean indicating if the user can be found by email. This can be enabled in the 'let others find me by my email address' check box.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Discoverable_By_Mobile\"      xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"     desc=\"A boolean indicating if the user can be found by their mobile number.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Geo_Enabled\"                 xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"     desc=\"A boolean indicating if the user has enabled adding locations to their tweets.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Language\"                    xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The default language code for the user. For example: en.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Protected\"                   xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"     desc=\"A boolean indicating if the user has selected the Protect My Tweets setting.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Show_All_Inline_Media\"       xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"     desc=\"A boolean indicating if the user has enabled all media to be displayed in tweets.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sleep_Time_Enabled\"          xs:type=\"boolean\"     readonly=\"true\"      required=\"false\"     desc=\"A boolean indicating if the user has selected to turn off updates during certain hours if they have added a mobile phone to their account.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sleep_Time_Start_Time\"       xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The start time for the range when Twitter updates will not be submitted to the user's mobile phone.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sleep_Time_End_Time\"         xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"An ending time for the range when Twitter updates will not be submitted to the user's mobile phone.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Time_Zone_Name\"              xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The name of the time zone the user is located in.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Time_Zone_TZInfo_Name\"       xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"A more specific location for the time zone the user is located in.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Time_Zone_Utc_Offset\"        xs:type=\"int\"         readonly=\"true\"      required=\"false\"     desc=\"The Coordinated Universal Time offset in seconds from GMT.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Trend_Location\"              xs:type=\"string\"      readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/trend_location\"   desc=\"An XML aggregate of trending locations for the user.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterAccountSettings\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1
	            "  </rsb:script>");
	    }
	    
	    {
	        // Registers the DirectMessagesReceived script. ID is the key, with a column size of
	        // 100. User_Mentions, URLs and Hashtags are aggregates read from paths under
	        // /entities, with a column size of 5000. The GET block copies _Query.limit into
	        // _input.limit, and the else branch sets it to 200 when that check fails. A query with
	        // no limit therefore runs with 200, and a query with limit 50 keeps 50. GET then runs
	        // twitterDirectMessageList. UPDATE and POST stop with a throw of code 300 and a
	        // message, while DELETE runs twitterDirectMessageDestroy. Include_Entities defaults to
	        // false.
	        twitterScripts.put("DIRECTMESSAGESRECEIVED.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"DirectMessagesReceived\" description=\"Retrieves a list of direct messages received by the authenticated user.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                                  xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"100\" desc=\"The Id of the direct message.\" /> " + //$NON-NLS-1
	            "    <attr name=\"IDLong\"                              xs:type=\"long\"         readonly=\"true\"      required=\"false\"     desc=\"The long type Id of the direct message.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"                          xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the direct message was made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Text\"                                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The text of the direct message.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Sender_Screen_Name\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The screen name for the sender of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Name\"                         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name for the sender of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Id\"                           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The Id for the sender of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Location\"                     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location for the sender of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Description\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The description of the sender.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Protected\"                    xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag for the sender.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Profile_URL\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL to the profile of the sender.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Profile_Image_URL\"            xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The profile image of the sender.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_ID\"                        xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The Id for the recipient of the message.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Recipient_Screen_Name\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The screen name for the recipient of the message.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Recipient_Name\"                      xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name for the recipient of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_Location\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location for the recipient of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_Description\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The description for the recipient of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_Protected\"                 xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag of the recipient.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_Profile_URL\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the profile of the recipient.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Recipient_Profile_Image_URL\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"HTTP URL for the recipient's profile image.\"/>" + //$NON-NLS-1
	            "    <attr name=\"User_Mentions\"                       xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/user_mentions\"   desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"URLs\"                                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/urls\"            desc=\"URLs in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"Hashtags\"                            xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/hashtags\"        desc=\"Hashtags in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"                       xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only direct messages that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid direct message Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only direct messages that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid direct message Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" values=\"true,false\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1 
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1 
	            "      <!-- 200 is the maximum number of results returned per page. -->" + //$NON-NLS-1 
	            "    <rsb:set attr=\"_input.limit\" value=\"[_Query.limit]\"/>" + //$NON-NLS-1 
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1 
	            "      <rsb:else>" + //$NON-NLS-1 
	            "        <rsb:set attr=\"_input.limit\" value=\"200\"/>" + //$NON-NLS-1 
	            "      </rsb:else>" + //$NON-NLS-1 
	            "    </rsb:check>" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterDirectMessageList\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"UPDATE\">" + //$NON-NLS-1 
	            "    <rsb:throw code=300 desc=\"Direct messages recieved may not be updated.\"/>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"POST\">" + //$NON-NLS-1 
	            "    <rsb:throw code=300 desc=\"Direct messages may not be sent from this table.\"/>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"DELETE\">" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterDirectMessageDestroy\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }
	    
	    {
	        // Registers the DirectMessagesSent script, which has the same columns as the received
	        // script. Its inputs are Min_ID, Max_ID and rows@next, with no Include_Entities. The
	        // write roles are reversed: POST runs twitterDirectMessageSend, while UPDATE and
	        // DELETE throw code 300. GET sets _input.limit from _Query.limit, or to 200 when that
	        // check fails, and then runs twitterDirectMessageSent. Each block that calls
	        // twitteradoOperation pushes every out item it receives, so a GET returns as many rows
	        // as the operation yields.
	        twitterScripts.put("DIRECTMESSAGESSENT.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"DirectMessagesSent\" description=\"Retrieves a list of direct messages received by the authenticated user.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                                  xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"100\" desc=\"The Id of the direct message.\" /> " + //$NON-NLS-1
	            "    <attr name=\"IDLong\"                              xs:type=\"long\"         readonly=\"true\"      required=\"false\"     desc=\"The long type Id of the direct message.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"                          xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the direct message was made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Text\"                                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The text of the direct message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Screen_Name\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The screen name for the sender of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Name\"                         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name for the sender of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Id\"                           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The Id for the sender of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Location\"                     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location for the sender of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Description\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The description of the sender.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Protected\"                    xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag for the sender.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Profile_URL\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL to the profile of the sender.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Sender_Profile_Image_URL\"            xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The profile image of the sender.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_ID\"                        xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The Id for the recipient of the message.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Recipient_Screen_Name\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The screen name for the recipient of the message.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Recipient_Name\"                      xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name for the recipient of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_Location\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location for the recipient of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_Description\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The description for the recipient of the message.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_Protected\"                 xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag of the recipient.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Recipient_Profile_URL\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the profile of the recipient.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Recipient_Profile_Image_URL\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"HTTP URL for the recipient's profile image.\"/>" + //$NON-NLS-1
	            "    <attr name=\"User_Mentions\"                       xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/user_mentions\"   desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"URLs\"                                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/urls\"            desc=\"URLs in the tweet, returned as an XML aggregate.\"                      columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"Hashtags\"                            xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/hashtags\"        desc=\"Hashtags in the tweet, returned as an XML aggregate.\"                  columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"                       xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only direct messages that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id column must be a valid number but does not need to be a valid direct message Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only direct messages that are equal to or older than the creation date of the specified Id will be returned. The Max_Id column must be a valid number but does not need to be a valid direct message Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1
	            "    <!-- 200 is the maximum number of results returned per page. -->" + //$NON-NLS-1
	            "    <rsb:set attr=\"_input.limit\" value=\"[_Query.limit]\"/>" + //$NON-NLS-1
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1
	            "      <rsb:else>" + //$NON-NLS-1
	            "        <rsb:set attr=\"_input.limit\" value=\"200\"/>" + //$NON-NLS-1
	            "      </rsb:else>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterDirectMessageSent\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"UPDATE\">" + //$NON-NLS-1 
	            "    <rsb:throw code=300 desc=\"Direct messages that have been sent may not be updated.\"/>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"POST\">" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterDirectMessageSend\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"DELETE\">" + //$NON-NLS-1 
	            "    <rsb:throw code=300 desc=\"Direct messages that have been sent may not be deleted.\"/>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }
	    
	    {
	        // Registers the Favorites script. Every column carries other:outputname. Most are
	        // empty, but the From_User columns map to output names such as user_id and
	        // user_screen_name, for example From_User_Id to user_id. ID, IDLong and Text are
	        // writable, so an insert can name the tweet to favorite. GET uses a default limit of
	        // 200 and runs twitterFavoritesGet. POST runs twitterFavoritesCreate and DELETE runs
	        // twitterFavoritesDestroy. UPDATE throws code 300 with the message that tweets cannot
	        // be updated. Inputs cover Min_ID, Max_ID, Include_Entities (default false) and
	        // rows@next.
	        twitterScripts.put("FAVORITES.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Favorites\" description=\"Retrieves a list of favorite tweets of the authenticated user and allows the user to favorite new tweets or remove existing favorites.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                                xs:type=\"string\"       readonly=\"false\"     key=\"true\"           other:outputname=\"\"                          columnsize=\"30\" desc=\"The Id of the status update or tweet. Set this value when inserting to retweet an existing tweet.\" /> " + //$NON-NLS-1
	            "    <attr name=\"IDLong\"                            xs:type=\"long\"         readonly=\"false\"     required=\"false\"     other:outputname=\"\"                          desc=\"The long type Id of the status update or tweet.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"                        xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          desc=\"When the tweet was made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Text\"                              xs:type=\"string\"       readonly=\"false\"     required=\"false\"     other:outputname=\"\"                          desc=\"The text of the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Source\"                            xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          desc=\"Source of the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favorited\"                         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          desc=\"Boolean indicating if this tweet has been favorited.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Retweet_Count\"                     xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          desc=\"The number of times the tweet has been retweeted.\"/> " + //$NON-NLS-1
	            "    <attr name=\"From_User_Id\"                      xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_id\"                   desc=\"Id of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"From_User\"                         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_screen_name\"          desc=\"Screen name of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"From_User_Name\"                    xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_name\"                 desc=\"Name of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"From_User_Lang\"                    xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_lang\"                 desc=\"Language code the from user is using.\"/>" + //$NON-NLS-1
	            "    <attr name=\"From_User_Profile_URL\"             xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_url\"                  desc=\"URL to the user who made the tweet.\"/>" + //$NON-NLS-1
	            "    <attr name=\"From_User_Profile_Image_URL\"       xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_profile_image_url\"    desc=\"URL to the profile image for the from user.\"/>" + //$NON-NLS-1
	            "    <attr name=\"From_User_Location\"                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_location\"             desc=\"The location of the user.\"/>" + //$NON-NLS-1
	            "    <attr name=\"To_User_Id\"                        xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          desc=\"Id of the user whom the tweet was sent to.\"/> " + //$NON-NLS-1
	            "    <attr name=\"To_User_Screen_Name\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          desc=\"Screen name of the user whom the tweet was sent to.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"User_Mentions\"                     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          other:isaggregate=\"true\"     other:relativexpath=\"/entities/user_mentions\"   desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1 
	            "    <attr name=\"URLs\"                              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          other:isaggregate=\"true\"     other:relativexpath=\"/entities/urls\"            desc=\"URLs in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Hashtags\"                          xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          other:isaggregate=\"true\"     other:relativexpath=\"/entities/hashtags\"        desc=\"Hashtags in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1 
	            "    <attr name=\"NextPageToken\"                     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"\"                          desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1 
	            "    <input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid tweet Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid tweet Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" values=\"true,false\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1
	            "    <!-- 200 is the maximum number of results returned per page. -->" + //$NON-NLS-1
	            "    <rsb:set attr=\"_input.limit\" value=\"[_Query.limit]\"/>" + //$NON-NLS-1
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1
	            "      <rsb:else>" + //$NON-NLS-1
	            "        <rsb:set attr=\"_input.limit\" value=\"200\"/>" + //$NON-NLS-1
	            "      </rsb:else>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterFavoritesGet\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"UPDATE\">" + //$NON-NLS-1 
	            "    <rsb:throw code=300 desc=\"Updates cannot be performed on tweets.\"/>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"POST\">" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterFavoritesCreate\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"DELETE\">" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterFavoritesDestroy\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }
	    
	    {
	        // Registers the Followers script, whose columns are all read-only. User_Id and
	        // Screen_Name are marked required and carry other:appwizard. The inputs Screen_Name,
	        // User_ID and ID select which user's followers to list. LookUpUsers defaults to true
	        // and MaxUserLookup defaults to 100; both defaults are written without quotes in the
	        // markup. GET takes its limit from _query.limit, and the else branch sets 500. The
	        // markup comment above that check speaks of 100, but 500 is the value the script
	        // actually sets. GET then runs twitterUserFollowers. No POST, UPDATE or DELETE block
	        // exists.
	        twitterScripts.put("FOLLOWERS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Followers\" description=\"Retrieves a list of users following the current Twitter account.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"30\" desc=\"The Id of the user.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Name\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Id\"               xs:type=\"string\"       readonly=\"true\"      required=\"true\"      desc=\"The Id of the user. Use this in the WHERE clause to retrieve followers for a specific user other than the authenticated user.\" other:appwizard=\"true\"/> " + //$NON-NLS-1
	            "    <attr name=\"Screen_Name\"           xs:type=\"string\"       readonly=\"true\"      required=\"true\"      desc=\"The screen name of the user. Use this in the WHERE clause to retrieve followers for a specific user other than the authenticated user.\" other:appwizard=\"true\"/> " + //$NON-NLS-1
	            "    <attr name=\"Location\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Profile_URL\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the user's profile.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Profile_Image_URL\"     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the image of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Protected\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Lang\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The ISO language code of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"            xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the user account was created.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Friends_Count\"         xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of people this user is following.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Followers_Count\"       xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of followers the user has.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favourites_Count\"      xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of favorites the user has.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Statuses_Count\"        xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of status updates or tweets the user has made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"UTC_Offset\"            xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The Coordinated Universal Time offset for the user in seconds.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Time_Zone\"             xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The time zone of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Notifications\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has notifications enabled.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Geo_Enabled\"           xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Verified\"              xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user account has been verified.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Following\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user is following you.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Contributors_Enabled\"  xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Follow_Request_Sent\"   xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"If the user is a protected user, indicates if the authenticated user has sent a request to follow them.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Listed_Count\"          xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of public lists a user is listed in. -1 if unknown.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Is_Translator\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\"/>" + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <input name=\"Screen_Name\" description=\"The screen name of the user to return results for. Use this in the WHERE clause to retrieve followers for a specific user other than the authenticated user.\" other:appwizard=\"true\" />" + //$NON-NLS-1
	            "    <input name=\"User_ID\" description=\"The Id of the user to return results for. Use this in the WHERE clause to retrieve followers for a specific user other than the authenticated user.\" other:appwizard=\"true\" /> " + //$NON-NLS-1
	            "    <input name=\"ID\" description=\"The Id of a user to return results for. Use this in the WHERE clause to retrieve followers for a specific user other than the authenticated user.\" other:appwizard=\"true\" /> " + //$NON-NLS-1
	            "    <input name=\"LookUpUsers\" description=\"A boolean indicating if you would like to additionally look up details about the user Ids returned. Normally only Ids will be returned from Twitter, but additional requests can be made to Twitter to retrieve user details.\" default=true/>" + //$NON-NLS-1
	            "    <input name=\"MaxUserLookup\" description=\"The maximum number of users to perform a lookup on. Each user lookup is limited to a maximum of 100 Ids per request.\" default=100/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1
	            "    <!-- 100 is the maximum number of users that can be used with a lookup operation per request -->" + //$NON-NLS-1
	            "    <rsb:set attr=\"_input.limit\" value=\"[_query.limit]\"/>" + //$NON-NLS-1
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1
	            "      <rsb:else>" + //$NON-NLS-1
	            "        <rsb:set attr=\"_input.limit\" value=\"500\"/>" + //$NON-NLS-1
	            "      </rsb:else>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterUserFollowers\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }
	    
	    {

	        // Registers the Following script. Its columns match Followers, except that ID, User_Id
	        // and Screen_Name are writable so a row can name a user to follow or unfollow. GET
	        // uses a default limit of 100 when _query.limit is absent and runs
	        // twitterUserFollowing. POST runs twitterUserFollow and DELETE runs
	        // twitterUserUnfollow. UPDATE throws code 300 because information about another user
	        // cannot be changed. Inputs match Followers, including LookUpUsers, MaxUserLookup and
	        // rows@next for paging.
	        twitterScripts.put("FOLLOWING.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Following\" description=\"Retrieves a list of users that the current Twitter account is following, otherwise known as friends.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"false\"     key=\"true\"           columnsize=\"30\" desc=\"The Id of the user.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Name\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Id\"               xs:type=\"string\"       readonly=\"false\"     required=\"true\"      desc=\"The Id of the user. Use this in the WHERE clause to retrieve followers for a specific user other than the authenticated user.\" other:appwizard=\"true\"/> " + //$NON-NLS-1
	            "    <attr name=\"Screen_Name\"           xs:type=\"string\"       readonly=\"false\"     required=\"true\"      desc=\"The screen name of the user. Use this in the WHERE clause to retrieve the users a specific user is following other than the authenticated user.\" other:appwizard=\"true\"/> " + //$NON-NLS-1
	            "    <attr name=\"Location\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Profile_URL\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the user's profile.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Profile_Image_URL\"     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the image of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Protected\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Lang\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The ISO language code of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"            xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the user account was created.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Friends_Count\"         xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of people this user is following.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Followers_Count\"       xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of followers the user has.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favourites_Count\"      xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of favorites the user has.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Statuses_Count\"        xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of status updates or tweets the user has made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"UTC_Offset\"            xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The Coordinated Universal Time offset for the user in seconds.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Time_Zone\"             xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The time zone of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Notifications\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has notifications enabled.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Geo_Enabled\"           xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Verified\"              xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user account has been verified.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Following\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user is following you.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Contributors_Enabled\"  xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Follow_Request_Sent\"   xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"If the user is a protected user, this column indicates if the authenticated user has sent a request to follow them.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Listed_Count\"          xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of public lists a user is listed in. -1 if unknown.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Is_Translator\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\"/>" + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <input name=\"Screen_Name\" description=\"The screen name of the user to return results for. Use this in the WHERE clause to retrieve the users a specific user is following other than the authenticated user.\" other:appwizard=\"true\" />" + //$NON-NLS-1
	            "    <input name=\"User_ID\" description=\"The Id of the user to return results for. Use this in the WHERE clause to retrieve the users a specific user is following other than the authenticated user.\" other:appwizard=\"true\" /> " + //$NON-NLS-1
	            "    <input name=\"ID\" description=\"The Id of a user to return results for. Use this in the WHERE clause to retrieve the users a specific user is following other than the authenticated user.\" other:appwizard=\"true\" /> " + //$NON-NLS-1
	            "    <input name=\"LookUpUsers\" description=\"A boolean indicating if you would like to additionally look up details about the user Ids returned. Normally only Ids will be returned from Twitter, but additional requests can be made to Twitter to retrieve user details.\" default=true/>" + //$NON-NLS-1
	            "    <input name=\"MaxUserLookup\" description=\"The maximum number of users to perform a lookup on. Each user lookup is limited to a maximum of 100 Ids per request.\" default=100/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "      <rsb:script method=\"GET\">" + //$NON-NLS-1
	            "    <!-- 100 is the maximum number of users that can be used with a lookup operation per request -->" + //$NON-NLS-1
	            "    <rsb:set attr=\"_input.limit\" value=\"[_query.limit]\"/>" + //$NON-NLS-1
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1
	            "      <rsb:else>" + //$NON-NLS-1
	            "        <rsb:set attr=\"_input.limit\" value=\"100\"/>" + //$NON-NLS-1
	            "      </rsb:else>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterUserFollowing\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1
	            "    <rsb:script method=\"POST\">" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterUserFollow\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1
	            "    <rsb:script method=\"UPDATE\">" + //$NON-NLS-1
	            "    <rsb:throw code=300 desc=\"You cannot update information about another user.\"/>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1
	            "    <rsb:script method=\"DELETE\">" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterUserUnfollow\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1
	            "  </rsb:script>");
	    }
	    
	    {
	        // Registers the ListMembers script. List_Id is a column marked other:reflectvalue and
	        // other:appwizard, and it is also an input with a default literal. Screen_Name is
	        // marked required. All columns are read-only and only a GET block exists. That block
	        // takes its limit from _query.limit, or sets 20 when the check fails, then runs
	        // twitterListMembers. For example, a query with no limit and no List_Id runs with a
	        // limit of 20 and the List_Id default from the info block.
	        twitterScripts.put("LISTMEMBERS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"ListMembers\" description=\"Retrieves the members of a specified list.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"30\" desc=\"The Id of the user.\" /> " + //$NON-NLS-1 
	            "    <attr name=\"List_Id\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:reflectvalue=\"true\"      desc=\"The Id of the list. Used to specify the list Id to retrieve tweets from.\"  other:appwizard=\"true\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Name\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name of the user.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Screen_Name\"           xs:type=\"string\"       readonly=\"true\"      required=\"true\"      desc=\"The screen name of the user. A comma-separated list of screen names may be used in the WHERE clause to get data about multiple users.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Location\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location of the user.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Profile_URL\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the user's profile.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Profile_Image_URL\"     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the image of the user.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Protected\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Lang\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The ISO language code of the user.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Created_At\"            xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the user account was created.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Friends_Count\"         xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of people this user is following.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Followers_Count\"       xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of followers the user has.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Favourites_Count\"      xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of favorites the user has.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Statuses_Count\"        xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of status updates or tweets the user has made.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"UTC_Offset\"            xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The Coordinated Universal Time offset for the user in seconds.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Time_Zone\"             xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The time zone of the user.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Notifications\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has notifications enabled.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Geo_Enabled\"           xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Verified\"              xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user account has been verified.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Following\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user is following you.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Contributors_Enabled\"  xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Follow_Request_Sent\"   xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"If the user is a protected user, this column indicates if the authenticated user has sent a request to follow them.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Listed_Count\"          xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of public lists a user is listed in. -1 if unknown.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Is_Translator\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\"/>" + //$NON-NLS-1 
	            "    <attr name=\"NextPageToken\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1 
	            "    " + //$NON-NLS-1 
	            "    <input name=\"List_Id\" description=\"Used to specify the list Id to retrieve tweets from.\" default=\"2031945\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1 
	            "   " + //$NON-NLS-1 
	            "  </rsb:info>" + //$NON-NLS-1 
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1 
	            "    <!-- 20 results return per page. -->" + //$NON-NLS-1 
	            "    <rsb:set attr=\"_input.limit\" value=\"[_query.limit]\"/>" + //$NON-NLS-1 
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1 
	            "      <rsb:else>" + //$NON-NLS-1 
	            "        <rsb:set attr=\"_input.limit\" value=\"20\"/>" + //$NON-NLS-1 
	            "      </rsb:else>" + //$NON-NLS-1 
	            "    </rsb:check>" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterListMembers\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }
	    
	    {
	        // Registers the Lists script. Owner_Id, Owner_Name and Owner_Screen_Name carry output
	        // names user_id, user_name and user_screen_name, mapping the owner fields into these
	        // columns. Full_Name is marked required. The inputs select lists by subscriber, by
	        // member, or by a Slug together with an owner id or screen name. GET uses a default
	        // limit of 20 and runs twitterListAll. No write methods are defined, so only reads are
	        // described by this script.
	        twitterScripts.put("LISTS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Lists\" description=\"Retrieves Twitter list information based on a set of criteria.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"100\" desc=\"The Id of the list.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Name\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name of the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Full_Name\"             xs:type=\"string\"       readonly=\"true\"      required=\"true\"      desc=\"The full name of the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Slug\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The Slug or name of the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Description\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"A description of the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Subscriber_Count\"      xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of subscribers to the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Member_Count\"          xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of members in the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"            xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the list was created.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Following\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the authenticated user is following the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Mode\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"What mode the list is set to.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Owner_Id\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_id\"            desc=\"User Id for the owner of the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Owner_Name\"            xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_name\"          desc=\"Name for the owner of the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Owner_Screen_Name\"     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_screen_name\"   desc=\"Screen name for the owner of the list.\"/> " + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            " " + //$NON-NLS-1
	            "    <input name=\"Subscriber_Id\" description=\"Used to retrieve lists the specified User_Id is subscribed to.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Subscriber_Screen_Name\" description=\"Used to retrieve lists the specified User_Screen_Name is subscribed to.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Member_Id\" description=\"Used to retrieve lists the specified User_Id is a member of.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Member_Screen_Name\" description=\"Used to retrieve lists the specified User_Screen_Name is a member of.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Slug\" description=\"Alternative method of specifying a list. Use this with the Owner_User_Id and Owner_Screen_Name to specify a list without the List_Id.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Owner_User_Id\" description=\"Alternative method of specifying a list. Use this with a Slug to specify a list without the List_Id.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Owner_Screen_Name\" description=\"Alternative method of specifying a list. Use this with a Slug to specify a list without the List_Id.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1 
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1 
	            "    <!-- 20 is the maximum number of lists that will be displayed per page when a Member_Id or Member_Screen_Name is specified. -->" + //$NON-NLS-1 
	            "    <rsb:set attr=\"_input.limit\" value=\"[_query.limit]\"/>" + //$NON-NLS-1 
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1 
	            "      <rsb:else>" + //$NON-NLS-1 
	            "        <rsb:set attr=\"_input.limit\" value=\"20\"/>" + //$NON-NLS-1 
	            "      </rsb:else>" + //$NON-NLS-1 
	            "    </rsb:check>" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterListAll\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }

	    {
	        // Registers the ListSubscribers script. Its user columns match ListMembers, and
	        // List_Id is a read-only column marked other:appwizard. The List_Id input carries the
	        // same default literal as in ListMembers, so a query that names no list falls back to
	        // it. GET uses a default limit of 20 when _query.limit is absent and runs
	        // twitterListSubscribers. rows@next is declared for paging and is meant to be set by
	        // the paging mechanism, not by hand.
	        twitterScripts.put("LISTSUBSCRIBERS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"ListSubscribers\" description=\"Retrieves the subscribers to a specified list.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"30\" desc=\"The Id of the user.\" /> " + //$NON-NLS-1
	            "    <attr name=\"List_Id\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Used to specify the list Id to retrieve tweets from.\" other:appwizard=\"true\"/> " + //$NON-NLS-1
	            "    <attr name=\"Name\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Screen_Name\"           xs:type=\"string\"       readonly=\"true\"      required=\"true\"      desc=\"The screen name of the user. A comma-separated list of screen names may be used in the WHERE clause to get data about multiple users.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Location\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Profile_URL\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the user's profile.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Profile_Image_URL\"     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the image of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Protected\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Lang\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The ISO language code of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"            xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the user account was created.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Friends_Count\"         xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of people this user is following.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Followers_Count\"       xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of followers the user has.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favourites_Count\"       xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of favorites the user has.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Statuses_Count\"        xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of status updates or tweets the user has made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"UTC_Offset\"            xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The Coordinated Universal Time offset for the user in seconds.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Time_Zone\"             xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The time zone of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Notifications\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has notifications enabled.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Geo_Enabled\"           xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Verified\"              xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user account has been verified.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Following\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user is following you.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Contributors_Enabled\"  xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Follow_Request_Sent\"   xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"If the user is a protected user, this column indicates if the authenticated user has sent a request to follow them.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Listed_Count\"          xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of public lists a user is listed in. -1 if unknown.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Is_Translator\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\"/>" + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1 
	            "    <input name=\"List_Id\" description=\"Used to specify the list Id to retrieve subscribers from.\" default=\"2031945\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1 
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1 
	            "    <!-- 20 is the maximum number of results returned per page. -->" + //$NON-NLS-1 
	            "    <rsb:set attr=\"_input.limit\" value=\"[_query.limit]\"/>" + //$NON-NLS-1 
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1 
	            "      <rsb:else>" + //$NON-NLS-1 
	            "        <rsb:set attr=\"_input.limit\" value=\"20\"/>" + //$NON-NLS-1 
	            "      </rsb:else>" + //$NON-NLS-1 
	            "    </rsb:check>" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterListSubscribers\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }
	    
	    {
	        // Registers the Mentions script. ID is the read-only key with a column size of 100.
	        // IDLong is writable and not a key. Inputs add Include_Retweets, defaulting to true,
	        // to the usual Min_ID, Max_ID and Include_Entities. GET takes _query.limit, or 200
	        // when that check fails, and runs twitterStatusMentions. Retweeted_Status_Id is
	        // documented as empty for a tweet that is not a retweet. Only the GET method is
	        // defined.
	        twitterScripts.put("MENTIONS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Mentions\" description=\"Returns the most recent mentions (tweet containing @username) for the authenticating user.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                     xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"100\" desc=\"The Id of the status update or tweet. Set this value when inserting to instead retweet an existing tweet.\" /> " + //$NON-NLS-1
	            "    <attr name=\"IDLong\"                 xs:type=\"long\"         readonly=\"false\"     key=\"false\"          desc=\"The long type Id of the status update or tweet.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"             xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the tweet was made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Text\"                   xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The text of the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Source\"                 xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Source of the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favorited\"              xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if this tweet has been favorited.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favorite_Count\"         xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The approximate number of times this tweet has been favorited.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Retweet_Count\"          xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of times the tweet has been retweeted.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Retweeted_Status_Id\"    xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Id of the tweet which was retweeted by this one. Empty if the current tweet is not a retweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Id\"                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Id of the user who made the tweet. Use this in the WHERE clause to get the tweet for a specific user other than the authenticated user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Name\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Name of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Screen_Name\"       xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Screen name of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Location\"          xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Location of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Profile_URL\"       xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"URL to the profile of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Profile_Image_URL\" xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"URL to the user's profile image.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Mentions\"          xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/user_mentions\"   desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"URLs\"                   xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/urls\"            desc=\"URLs in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"Hashtags\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/hashtags\"        desc=\"Hashtags in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"          xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid tweet Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid tweet Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" values=\"true,false\"/>" + //$NON-NLS-1
	            "    <input name=\"Include_Retweets\" description=\"Boolean indicating whether or not to include retweets in the result set.\" default=\"true\" values=\"true,false\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1
	            "   " + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1
	            "    <!-- 200 is the maximum number of results results returned per page. -->" + //$NON-NLS-1
	            "    <rsb:set attr=\"_input.limit\" value=\"[_query.limit]\"/>" + //$NON-NLS-1
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1
	            "      <rsb:else>" + //$NON-NLS-1
	            "        <rsb:set attr=\"_input.limit\" value=\"200\"/>" + //$NON-NLS-1
	            "      </rsb:else>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterStatusMentions\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1
	            "  </rsb:script>");
	    }

	    {
	        // Registers the Retweets script, with the widest set of read-only tweet columns among
	        // the GET-only scripts. Contributors is an aggregate read from /contributors, and the
	        // entity columns read from paths under /entities. Text is writable, while ID and
	        // IDLong are not. An ID input picks the tweet whose retweets are wanted. GET uses a
	        // default limit of 100 and runs twitterStatusRetweetsOfMe. No POST, UPDATE or DELETE
	        // block exists.
	        twitterScripts.put("RETWEETS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Retweets\" description=\"Retrieves a list of retweets of the authenticated user.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"30\" desc=\"The Id of the status update or tweet.\" /> " + //$NON-NLS-1
	            "    <attr name=\"IDLong\"                xs:type=\"long\"         readonly=\"true\"      required=\"false\"     desc=\"The long type Id of the status update or tweet.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"            xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the tweet was made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Text\"                  xs:type=\"string\"       readonly=\"false\"     required=\"false\"     desc=\"The text of the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Lang\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Language code the tweet was made in.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Source\"                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Source of the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favorited\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if this tweet has been favorited.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favorite_Count\"        xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The approximate number of times this tweet has been favorited.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Retweeted\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if this tweet has been retweeted.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Retweet_Count\"         xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of times the tweet has been retweeted.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Retweeted_Status_Id\"   xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Id of the tweet which was retweeted by this one. Empty if the current tweet is not a retweet.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Truncated\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if this tweet has been truncated.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"Filter_Level\"          xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Indicates the maximum value that may be used and still stream this tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Possibly_Sensitive\"    xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"This field is available only when a tweet contains a link. The meaning of the field does not pertain to the tweet content itself, but instead it is an indicator that the URL contained in the tweet may contain content or media identified as sensitive content.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Withheld_Copyright\"    xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"When present and set to true, it indicates that this piece of content has been withheld due to a DMCA complaint.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Withheld_Scope\"          xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"When present, this column indicates whether the content being withheld is the status or a user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Withheld_In_Countries\"   xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"A list of uppercase, two-letter country codes of the countries this content is withheld from.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Contributors\"            xs:type=\"string\"      readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/contributors\"           desc=\"An XML collection of user objects (usually only one) indicating users who contributed to the authorship of the tweet, on behalf of the official tweet author.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"Coordinates_Coordinates\" xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The geographic coordinates of this tweet (longitude first, then latitude).\"/> " + //$NON-NLS-1
	            "    <attr name=\"Coordinates_Type\"        xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The type of coordinate, if applicable.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Place_Full_Name\"         xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The full name of the location of this tweet (city and state).\"/>" + //$NON-NLS-1
	            "    <attr name=\"Place_Country\"           xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The country of origin of this tweet.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Current_User_Retweet_Id\" xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"Details the tweet Id of the authenticated user's own retweet (if it exists) of this tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Scopes\"                  xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"A set of key-value pairs indicating the intended contextual delivery of the containing tweet. Currently used by Twitter's promoted products.\"/> " + //$NON-NLS-1
	            "    <attr name=\"In_Reply_To_Status_Id\"   xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"Represents the Id of the original status if this tweet is in reply to another.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Id\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Id of the user who made the tweet. Use this in the WHERE clause to get retweets for a specific user other than the authenticated user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Name\"             xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Name of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Screen_Name\"      xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Screen name of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Location\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Location of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Profile_URL\"      xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"URL to the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Profile_Image_Url\"     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"URL to the profile image for the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Mentions\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/user_mentions\"   desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"URLs\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/urls\"            desc=\"URLs in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"Hashtags\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/hashtags\"        desc=\"Hashtags in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <input name=\"ID\" description=\"The Id of a tweet. Use this in the WHERE clause to retrieve the retweets of that tweet.\"/>" + //$NON-NLS-1
	            "    <input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only retweets that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid retweet Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only retweets that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid retweet Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" values=\"true,false\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1
	            "    <!-- 100 is the maximum number of results return per page. -->" + //$NON-NLS-1
	            "    <rsb:set attr=\"_input.limit\" value=\"[_query.limit]\"/>" + //$NON-NLS-1
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1
	            "      <rsb:else>" + //$NON-NLS-1
	            "        <rsb:set attr=\"_input.limit\" value=\"100\"/>" + //$NON-NLS-1
	            "      </rsb:else>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterStatusRetweetsOfMe\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1
	            "  </rsb:script>" ); //$NON-NLS-1
	    }

	    {
	        // Registers the Sys_Connect script, which declares no columns or inputs and has no
	        // per-method blocks. Its single step calls twitteradoTestConnection without naming an
	        // output or pushing an item. Running it therefore yields no rows, and success or
	        // failure shows only through whether the call completes.
	        twitterScripts.put("SYS_CONNECT.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1 
	            "  <rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\">" + //$NON-NLS-1 
	            "  </rsb:info>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoTestConnection\"/>" + //$NON-NLS-1 
	            "  </rsb:script>" ); //$NON-NLS-1
	    }
	    
	    {
	        // Registers the Trends script. ID is documented as built from a date and a sequence
	        // number. Latitude and Longitude carry default literals in the info block, and WoeId
	        // can be supplied to save a lookup request. GET copies _Query.limit into _input.limit,
	        // or sets 100 when that check fails, and then runs twitterTrends. All columns are
	        // read-only and no write methods are defined.
	        twitterScripts.put("TRENDS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Trends\" description=\"Retrieves the daily trending topics from Twitter.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"100\" desc=\"A unique Id for the trending topic, denoted by the syntax Date | #\" /> " + //$NON-NLS-1
	            "    <attr name=\"Date\"                  xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"The date for the trending topic.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Topic\"                 xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name of the trending topic.\"/>" + //$NON-NLS-1
	            "    <attr name=\"WoeId\"                 xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"A Where on Earth Id for the location the topic is trending. Input this to keep from making an extra request to get the woeId from Twitter each time.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Country\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The country the topic is trending in.\"/>" + //$NON-NLS-1
	            "    <attr name=\"CountryCode\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The country code the topic is trending in.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Latitude\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The latitude where trends are being searched for.\"   default=\"40.7142\"/>" + //$NON-NLS-1
	            "    <attr name=\"Longitude\"             xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The longitude where trends are being searched for.\"  default=\"-74.0064\"/>" + //$NON-NLS-1
	            "    <attr name=\"Search_Terms\"          xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The search terms you would need to search for this trending topic.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Events\"                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Any events associated with the topic.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Url\"                   xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"A URL to the Twitter search for this topic.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Promoted_Content\"      xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Any promoted content that is associated with the topic.\"/>" + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1
	            "    <rsb:set attr=\"_input.limit\" value=\"[_Query.limit]\"/>" + //$NON-NLS-1
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1
	            "      <rsb:else>" + //$NON-NLS-1
	            "        <rsb:set attr=\"_input.limit\" value=\"100\"/>" + //$NON-NLS-1
	            "      </rsb:else>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    <rsb:set attr=\"operationname\" value=\"twitterTrends\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1
	            "    </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>" + //$NON-NLS-1
	            "  </rsb:script>");
	    }

	    {
	        // Registers the Tweets script. ID, IDLong and Text are writable so a POST can publish
	        // a tweet or, with RetweetId or ID, retweet one. The From_User columns carry output
	        // names mapping to user_id, user_screen_name and related fields. GET uses a default
	        // limit of 100 and runs twitterStatusHomeTimeline. The inputs let one GET cover
	        // search, a single user's tweets or a list's tweets, with their limits described in
	        // the input texts. POST runs twitterStatusUpdate and DELETE runs twitterStatusDelete.
	        // UPDATE throws code 300.
	        twitterScripts.put("TWEETS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Tweets\" description=\"Retrieves a list of the authenticated user's status updates and tweets.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"false\"     key=\"true\"           columnsize=\"30\" desc=\"The Id of the status update or tweet. Set this value when inserting to retweet an existing tweet.\" /> " + //$NON-NLS-1
	            "    <attr name=\"IDLong\"                xs:type=\"long\"         readonly=\"false\"     required=\"false\"     desc=\"The long type Id of the status update or tweet.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"            xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the tweet was made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Text\"                  xs:type=\"string\"       readonly=\"false\"     required=\"false\"     desc=\"The text of the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Lang\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Language code the tweet was made in.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Source\"                xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Source of the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favorited\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if this tweet has been favorited.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favorite_Count\"        xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The approximate number of times this tweet has been favorited.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Retweeted\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if this tweet has been retweeted.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Retweet_Count\"         xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of times the tweet has been retweeted.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Retweeted_Status_Id\"   xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Id of the tweet which was retweeted by this one. Empty if the current tweet is not a retweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Truncated\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if this tweet has been truncated.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Filter_Level\"          xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Indicates the maximum value of the Filter_Level parameter that can be used and still stream this tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Possibly_Sensitive\"    xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"This field is available only when a tweet contains a link. The meaning of the field does not pertain to the tweet content itself, but instead it is an indicator that the URL contained in the tweet may contain content or media identified as sensitive content.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Withheld_Copyright\"    xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"When present and set to true, indicates that this piece of content has been withheld due to a DMCA complaint.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Withheld_Scope\"          xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"When present, indicates whether the content being withheld is the status or a user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Withheld_In_Countries\"   xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"A list of uppercase, two-letter country codes this content is withheld from.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Contributors\"            xs:type=\"string\"      readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/contributors\"   desc=\"An XML collection of user objects (usually only one) indicating users who contributed to the authorship of the tweet, on behalf of the official tweet author.\"      columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"Coordinates_Coordinates\" xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The geographic coordinates of this tweet (longitude first, then latitude).\"/> " + //$NON-NLS-1
	            "    <attr name=\"Coordinates_Type\"        xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The type of coordinate, if applicable.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Place_Full_Name\"         xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The full name of the location of this tweet (city and state).\"/>" + //$NON-NLS-1
	            "    <attr name=\"Place_Country\"           xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"The country of origin of this tweet.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Current_User_Retweet_Id\" xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"Details the tweet Id of the authenticated user's own retweet (if it exists) of this tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Scopes\"                  xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"A set of key-value pairs indicating the intended contextual delivery of the containing tweet. Currently used by Twitter's promoted products.\"/> " + //$NON-NLS-1
	            "    <attr name=\"In_Reply_To_Status_Id\"   xs:type=\"string\"      readonly=\"true\"      required=\"false\"     desc=\"Represents the Id of the original status if this tweet is in reply to another.\"/> " + //$NON-NLS-1
	            "    <attr name=\"From_User_Id\"          xs:type=\"string\"       readonly=\"true\"      required=\"false\"               other:outputname=\"user_id\"                   desc=\"Id of the user who made the tweet. Use this in the WHERE clause to get tweets for the specified user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"From_User_Screen_Name\" xs:type=\"string\"       readonly=\"true\"      required=\"false\"               other:outputname=\"user_screen_name\"          desc=\"Screen name of the user who made the tweet. Use this in the WHERE clause to get tweets for the specified user.\"/> " + //$NON-NLS-1 
	            "    <attr name=\"From_User_Name\"        xs:type=\"string\"       readonly=\"true\"      required=\"false\"               other:outputname=\"user_name\"                 desc=\"Name of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"From_User_Location\"    xs:type=\"string\"       readonly=\"true\"      required=\"false\"               other:outputname=\"user_location\"             desc=\"Location of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"From_User_Profile_URL\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_url\"                  desc=\"URL to the user who made the tweet. This is not returned when a SearchTerms is specified.\"/>" + //$NON-NLS-1 
	            "    <attr name=\"From_User_Profile_Image_Url\"     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:outputname=\"user_profile_image_url\"    desc=\"URL to the profile image for the from user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"To_User_Id\"            xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Id of the user who made the tweet. Use this in the WHERE clause to get tweets for the specified user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"To_User_Screen_Name\"   xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Screen name of the user who made the tweet.\"/> " + //$NON-NLS-1
	            "    <attr name=\"User_Mentions\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/user_mentions\"   desc=\"Mentions of other users in the tweet, returned as an XML aggregate.\"  columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"URLs\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/urls\"            desc=\"URLs in the tweet, returned as an XML aggregate.\"   columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"Hashtags\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:isaggregate=\"true\"     other:relativexpath=\"/entities/hashtags\"        desc=\"Hashtags in the tweet, returned as an XML aggregate.\"    columnsize=\"5000\"/> " + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <input name=\"SearchTerms\" description=\"The SearchTerms to search against. This cannot be used with the Screen_Name or User_Id inputs. For more information on using the advanced query operators, see the Twitter API documentation here: https://dev.twitter.com/docs/using-search. Roughly 1500 results can be returned using the SearchTerms.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid tweet Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only tweets that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid tweet Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Screen_Name\" description=\"The screen name of the user to return results for. Use this in the WHERE clause to retrieve tweets for a specific user other than the authenticated user.\" other:appwizard=\"true\" />" + //$NON-NLS-1
	            "    <input name=\"User_ID\" description=\"The Id of the user to return results for. Use this in the WHERE clause to get tweets for a specific user other than the authenticated user.\" other:appwizard=\"true\" /> " + //$NON-NLS-1
	            "    <input name=\"Include_Entities\" description=\"Boolean indicating whether or not to include entities such as URLs, hashtags, and user mentions in the response.\" default=\"false\" values=\"true,false\"/>" + //$NON-NLS-1
	            "    <input name=\"Include_Retweets\" description=\"Boolean indicating whether or not to include retweets in the result set. Only useful when using a SearchTerms.\" default=\"true\" values=\"true,false\"/>" + //$NON-NLS-1
	            "    <input name=\"Result_Type\" description=\"Indicates the type of results to return when using a SearchTerms. Currently Twitter has only popular and recent results.\" value=\"popular,recent\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"List_Id\" description=\"Used to specify the list Id to retrieve tweets from. This value does not work with SearchTerms, Screen_Name, or User_Id.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Slug\" description=\"Alternative method of specifying a list. Use this in with an Owner_User_Id and Owner_Screen_Name to specify a list without a List_Id.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Owner_User_Id\" description=\"Alternative method of specifying a list. Use this with a Slug to specify a list without the list Id.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Owner_Screen_Name\" description=\"Alternative method of specifying a list. Use this with a Slug to specify a list without the List_Id.\" other:appwizard=\"true\"/>" + //$NON-NLS-1
	            "    <input name=\"Geocode\" description=\"If this parameter is used with a SearchTerms, the query will return tweets from the specified geographical location. The geocode is specified in this manner: Lat,Long,Radius. For example: 37.781157,-122.398720,25mi\" other:appwizard=\"true\"/>" + //$NON-NLS-1 
	            "    <input name=\"RetweetId\" description=\"When making a new tweet, specify this value to retweet the specified tweet.\"/>" + //$NON-NLS-1 
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/> " + //$NON-NLS-1 
	            "   " + //$NON-NLS-1 
	            "  </rsb:info>" + //$NON-NLS-1 
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1 
	            "    <!-- 100 is the maximum number of results returned per page using the SearchTerms. -->" + //$NON-NLS-1 
	            "    <rsb:set attr=\"_input.limit\" value=\"[_Query.limit]\"/>" + //$NON-NLS-1 
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1 
	            "      <rsb:else>" + //$NON-NLS-1 
	            "        <rsb:set attr=\"_input.limit\" value=\"100\"/>" + //$NON-NLS-1 
	            "      </rsb:else>" + //$NON-NLS-1 
	            "    </rsb:check>" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterStatusHomeTimeline\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"UPDATE\">" + //$NON-NLS-1 
	            "    <rsb:throw code=300 desc=\"Updates cannot be performed on tweets.\"/>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"POST\">" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterStatusUpdate\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "    <rsb:script method=\"DELETE\">" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterStatusDelete\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }

	    {
	        // Registers the Users script. SearchTerms is both a column marked other:reflectvalue
	        // and an input. Screen_Name and User_ID inputs accept comma-separated lists, which the
	        // input texts cap at 100 per request. For example, a WHERE clause with three screen
	        // names asks for three users in one lookup. GET uses a default limit of 20 and runs
	        // twitterUserLookup. No write methods are defined.
	        twitterScripts.put("USERS.RSD", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "  <rsb:info title=\"Users\" description=\"Retrieves a list of users based on the SearchTerms, Id, or Screen_Name.\">" + //$NON-NLS-1
	            "    <attr name=\"ID\"                    xs:type=\"string\"       readonly=\"true\"      key=\"true\"           columnsize=\"30\" desc=\"The Id of the user. A comma-separated list of user Ids may be used in the WHERE clause to get data about multiple users.\" /> " + //$NON-NLS-1
	            "    <attr name=\"SearchTerms\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     other:reflectvalue=\"true\"      desc=\"A SearchTerms to use while searching users. This can return up to 1000 results.\" other:appwizard=\"true\"/>  "+ //$NON-NLS-1
	            "    <attr name=\"Name\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The name of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Screen_Name\"           xs:type=\"string\"       readonly=\"true\"      required=\"true\"      desc=\"The screen name of the user. A comma-separated list of screen names may be used in the WHERE clause to get data about multiple users.\" /> " + //$NON-NLS-1
	            "    <attr name=\"Location\"              xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The location of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Profile_URL\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the user's profile.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Profile_Image_URL\"     xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The URL for the image of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Protected\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"The privacy flag of the user. If true, then the user's account is private and only their approved followers can read their tweets or see extended information about them.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Lang\"                  xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The ISO language code of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Created_At\"            xs:type=\"datetime\"     readonly=\"true\"      required=\"false\"     desc=\"When the user account was created.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Friends_Count\"         xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of people this user is following.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Followers_Count\"       xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of followers the user has.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Favourites_Count\"      xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of favorites the user has.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Statuses_Count\"        xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of status updates or tweets the user has made.\"/> " + //$NON-NLS-1
	            "    <attr name=\"UTC_Offset\"            xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The Coordinated Universal Time offset for the user in seconds.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Time_Zone\"             xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The time zone of the user.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Notifications\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has notifications enabled.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Geo_Enabled\"           xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has geo-enabled turned on in their profile.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Verified\"              xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user account has been verified.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Following\"             xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user is following you.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Contributors_Enabled\"  xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if contributors are enabled for the account. Typically used in multiuser accounts.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Follow_Request_Sent\"   xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"If the user is a protected user, this column indicates if the authenticated user has sent a request to follow them.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Listed_Count\"          xs:type=\"integer\"      readonly=\"true\"      required=\"false\"     desc=\"The number of public lists a user is listed in. -1 if unknown.\"/> " + //$NON-NLS-1
	            "    <attr name=\"Is_Translator\"         xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user contributes to translating Twitter in other languages.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Description\"           xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The description of the user.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Url\"                   xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"A URL to the user page on Twitter.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Default_Profile\"       xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user is using the default profile design/theme.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Default_Profile_Image\" xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user is using the default Twitter profile image.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Background_Color\"                   xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Background color for the user's theme.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Background_Image_Url\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"HTTP URL for the user's background image in their theme settings.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Background_Image_Url_Https\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"HTTPS URL for the user's background image in their theme settings.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Background_Tile\"                    xs:type=\"boolean\"      readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has used the Tile Background checkbox in their theme settings.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Image_Url_Https\"                    xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"HTTPS URL for the user's profile image.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Link_Color\"                         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Hexadecimal color code for the user's links.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Sidebar_Border_Color\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The sidebar border color for the user.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Sidebar_Fill_Color\"                 xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The sidebar fill color for the user.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Text_Color\"                         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"The hexadecimal color code for text in the user's settings.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Profile_Use_Background_Image\"               xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user is using the background image.\"/>" + //$NON-NLS-1
	            "    <attr name=\"Show_All_Inline_Media\"                      xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"Boolean indicating if the user has enabled viewing all in-line media (pictures, videos, etc).\"/>" + //$NON-NLS-1
	            "    <attr name=\"NextPageToken\"         xs:type=\"string\"       readonly=\"true\"      required=\"false\"     desc=\"An identifier to retrieve the next page of results. Specify only if an error occurs during the original request. Make sure any criteria specified in the original request are still specified when using the NextPageToken.\"/> " + //$NON-NLS-1
	            "    <input name=\"Screen_Name\" description=\"The screen name of the user to return results for. This can be used in the WHERE clause of an SQL statement as a comma-separated list. Only up to 100 screen names can be submitted per request.\" other:appwizard=\"true\" />" + //$NON-NLS-1
	            "    <input name=\"User_ID\" description=\"The Id of the user to return results for. This can be used in the WHERE clause of an SQL statement as a comma-separated list. Only up to 100 user Ids can be submitted per request.\" other:appwizard=\"true\" /> " + //$NON-NLS-1
	            "    <input name=\"Min_ID\" desc=\"Specifies the lowest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only users that are equal to or newer than the creation date of the specified Id will be returned. The Min_Id must be a valid number but does not need to be a valid user Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"Max_ID\" desc=\"Specifies the highest Id to return results for. Ids are stored in increasing numerical order, so specifying this value means that only users that are equal to or older than the creation date of the specified Id will be returned. The Max_Id must be a valid number but does not need to be a valid user Id.\"/>" + //$NON-NLS-1
	            "    <input name=\"SearchTerms\" description=\"A SearchTerms to use while searching users. This can return up to 1000 results.\"/>" + //$NON-NLS-1
	            "    <input name=\"rows@next\" description=\"This is used to page through multiple pages of results and should not be set manually.\"/>" + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1 
	            "    <rsb:script method=\"GET\">" + //$NON-NLS-1 
	            "    <!-- 20 is the maximum number of results that will return per page when specifying the SearchTerms. -->" + //$NON-NLS-1 
	            "    <rsb:set attr=\"_input.limit\" value=\"[_Query.limit]\"/>" + //$NON-NLS-1 
	            "    <rsb:check attr=\"_input.limit\">" + //$NON-NLS-1 
	            "      <rsb:else>" + //$NON-NLS-1 
	            "        <rsb:set attr=\"_input.limit\" value=\"20\"/>" + //$NON-NLS-1 
	            "      </rsb:else>" + //$NON-NLS-1 
	            "    </rsb:check>" + //$NON-NLS-1 
	            "    <rsb:set attr=\"operationname\" value=\"twitterUserLookup\"/>" + //$NON-NLS-1 
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1 
	            "      <rsb:push item=\"out\"/>" + //$NON-NLS-1 
	            "    </rsb:call>" + //$NON-NLS-1 
	            "  </rsb:script>" + //$NON-NLS-1 
	            "  </rsb:script>");
	    }    
	    
	    

	    // Stored Procedures
	    {
	        // Registers the GeoSearch script. It has no method blocks, so its steps run for any
	        // call. Each check copies an input to the name passed on only when that input is
	        // present: Latitude to lat, Longitude to long, MaxResults to max_results,
	        // ContainedWithin to contained_within. A call giving only Latitude therefore sets lat
	        // and nothing else. The remaining declared inputs are not renamed here. Inside the
	        // call to twitteradoOperation, each present out field is copied into toOut under the
	        // declared output names, such as country_code to CountryCode, and toOut is pushed once
	        // per output item.
	        twitterScripts.put("GEOSEARCH.RSB", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "\t<rsb:info title=\"GeoSearch\" description=\"Run a geo-search against the Twitter service.\">" + //$NON-NLS-1
	            "\t\t<input name=\"Latitude\" description=\"The latitude to search around. This parameter will be ignored unless it is inside the range -90.0 to 90.0 inclusive. (North is positive.) It will also be ignored if there is not a corresponding Longitude input.\" /> " + //$NON-NLS-1
	            "\t\t<input name=\"Longitude\" description=\"The longitude to search around. The valid ranges for longitude are -180.0 to 180.0 inclusive. (East is positive). This parameter will be ignored if it is outside that range, if it is not a number, if Geo_Enabled is disabled, or if there not a corresponding Latitude input. \" /> " + //$NON-NLS-1
	            "\t\t<input name=\"IP\" description=\"An IP address. Used when attempting to fix geo-location based off of the user.\" /> " + //$NON-NLS-1
	            "\t\t<input name=\"Accuracy\" description=\"A hint on the region in which to search. If a number, then this is a radius in meters, but it can also take a string that is suffixed with ft to specify feet. If this is not passed in, then it is assumed to be 0m. \" /> " + //$NON-NLS-1
	            "\t\t<input name=\"ContainedWithin\" description=\"The place Id that you would like to restrict the search results to. Setting this value means only places within the given place Id will be found.\" /> " + //$NON-NLS-1
	            "\t\t<input name=\"Granularity\" description=\"The minimal granularity of place types to return. Valid values are poi, neighborhood, city, admin, or country. If no granularity is provided for the request, neighborhood is assumed. Setting this to city, for example, will find places that have a type of city, admin, or country. \" /> " + //$NON-NLS-1
	            "\t\t<input name=\"MaxResults\" description=\"A hint as to the number of results to return. This does not guarantee that the number of results returned will equal MaxResults, but instead informs how many nearby results to return.\" /> " + //$NON-NLS-1
	            "\t\t<input name=\"Query\" description=\"Free-form text to match against while executing a geo-based query. This parameter is best suited for finding nearby locations by name. Note that the query must be URL encoded.\" /> " + //$NON-NLS-1
	            "        <output name=\"Id\" desc=\"The place Id.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"Name\" desc=\"Name of the place.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"Country\" desc=\"The country name where the coordinates are located.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"CountryCode\" desc=\"The code for the country.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"FullName\" desc=\"Full name of the place.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"Latitude\" desc=\"The latitude of the place.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"Longitude\" desc=\"The longitude of the place.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"PlaceType\" desc=\"The type of place (city, neighborhood, etc.)\"/> " + //$NON-NLS-1
	            "\t</rsb:info>" + //$NON-NLS-1
	            "\t<rsb:check attr=_input.Latitude>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.lat value=[_input.Latitude] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1
	            "  <rsb:check attr=_input.Longitude>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.long value=[_input.Longitude] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1 
	            "\t\t<rsb:check attr=_input.MaxResults>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.max_results value=[_input.MaxResults] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1 
	            "  <rsb:check attr=_input.ContainedWithin>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.contained_within value=[_input.ContainedWithin] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1
	            "  \t<rsb:set attr=\"operationname\" value=\"twitterGeoSearch\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "    <rsb:check item=out attr=id>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.ID\" value=[out.id]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=name>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.Name\" value=[out.name]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=country>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.Country\" value=[out.country]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=country_code>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.CountryCode\" value=[out.country_code]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=full_name>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.FullName\" value=[out.full_name]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=lat>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.Latitude\" value=[out.lat]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=long>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.Longitude\" value=[out.long]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=place_type>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.PlaceType\" value=[out.place_type]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "\t\t<rsb:push item=\"toOut\" />" + //$NON-NLS-1
	            "\t</rsb:call></rsb:script>"); //$NON-NLS-1
	    }
	    
	    {
	        // Registers the GetOAuthAccessToken script. It sets operationname to twitterAuth but
	        // calls twitteradoGetAccessToken rather than twitteradoOperation. For each output item
	        // it copies secret_key to oauthaccesstokensecret and access_token to oauthaccesstoken.
	        // The def('') filter turns a missing field into an empty string. expiresin is always
	        // set to the constant -1, which the output description reads as never expiring. One
	        // toout item is pushed per output item. According to its info text, the WEB mode
	        // expects AuthToken, AuthKey and Verifier from the authorization-URL step.
	        twitterScripts.put("GETOAUTHACCESSTOKEN.RSB", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "\t  <rsb:info title=\"GetOAuthAccessToken\" description=\"Obtains the OAuth access token to be used for authentication with Twitter. If using a Windows application, set AuthMode to APP. If using a Web App, set AuthMode to WEB and specify the AuthToken, AuthKey, and Verifier returned by GetOAuthAuthorizationUrl.\">" + //$NON-NLS-1
	            "    <input name=\"AuthMode\"  description=\"Enter either APP or WEB. The type of authentication mode to use. Set to APP to get authentication tokens via a Windows app (.exe). Set to WEB to get authentication tokens via a Web app.\" default=\"APP\"/>" + //$NON-NLS-1
	            "\t    <input name=\"AuthToken\" description=\"The authentication token returned by GetOAuthAuthorizationUrl. Required for only the Web AuthMode.\"/>" + //$NON-NLS-1
	            "    <input name=\"AuthKey\"   description=\"The AuthKey returned by GetOAuthAuthorizationUrl. Required for only the Web AuthMode.\"/>" + //$NON-NLS-1
	            "    <input name=\"Verifier\"  description=\"The verifier token returned by Twitter after using the URL obtained with GetOAuthAuthorizationURL. Required for only the Web AuthMode.\"/>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <output name=\"OAuthAccessToken\"       description=\"The OAuth access token.\"/>" + //$NON-NLS-1
	            "    <output name=\"OAuthAccessTokenSecret\" description=\"The OAuth access token secret.\"/>" + //$NON-NLS-1
	            "    <output name=\"ExpiresIn\"              description='The remaining lifetime on the access token. A -1 denotes that it will not expire.'/>" + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "\t  <rsb:set attr=\"operationname\" value=\"twitterAuth\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoGetAccessToken\" output=\"out\">" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.oauthaccesstokensecret\" value=\"[out.secret_key | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.oauthaccesstoken\" value=\"[out.access_token | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.expiresin\" value=\"-1\"/>" + //$NON-NLS-1
	            "    <rsb:push item=\"toout\"/>" + //$NON-NLS-1
	            "  </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>"); //$NON-NLS-1
	    }
	    
	    {
	        // Registers the GetOAuthAuthorizationURL script, the step that comes before
	        // GetOAuthAccessToken in the WEB flow its info text describes. It sets operationname
	        // to twitterGetUserAuthorizationURL and calls twitteradoOperation. From each output
	        // item it copies token to authtoken, secret_key to authkey and url to url. Each copy
	        // defaults to an empty string through def(''), and the filled toout item is pushed.
	        twitterScripts.put("GETOAUTHAUTHORIZATIONURL.RSB", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "\t  <rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Gets the authorization URL, AuthToken, and AuthKey from Twitter. Navigate to the authorization URL in an Internet browser. This will return a verifier token that you will need to use as input along with the AuthToken for the GetOAuthAccessToken stored procedure.\">" + //$NON-NLS-1
	            "\t\t    <input name=\"CallbackURL\" desc=\"The URL that Twitter will return to after the user has authorized your app.\"/>" + //$NON-NLS-1
	            "    <output name=\"URL\" desc=\"The URL to be entered into a Web browser to obtain the verifier token and authorize your Twitter app with.\"/>" + //$NON-NLS-1
	            "    <output name=\"AuthToken\" desc=\"A token used as input for the GetOAuthAccessToken stored procedure to verify the request and obtain the OAuth access token.\"/>" + //$NON-NLS-1
	            "    <output name=\"AuthKey\" desc=\"A key used as input for the GetOAuthAccessToken stored procedure to verify the request and obtain the OAuth access token.\"/>" + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "\t\t  <rsb:set attr=\"operationname\" value=\"twitterGetUserAuthorizationURL\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.authtoken\" value=\"[out.token | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.authkey\" value=\"[out.secret_key | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.url\" value=\"[out.url | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:push item=\"toout\"/>" + //$NON-NLS-1
	            "  </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>"); //$NON-NLS-1
	    }

	    {
	        // Registers the GetRemainingRequests script. It sets operationname to
	        // twitterRateLimitStatus and calls twitteradoOperation. For each output item it copies
	        // remaining_requests, reset_time, limit, reset_time_seconds and api_request into toout
	        // under the same names, each defaulting to an empty string through def(''). Because
	        // the push sits inside the call, a Resources input that names several resources can
	        // yield several rows, one per output item.
	        twitterScripts.put("GETREMAININGREQUESTS.RSB", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "\t  <rsb:info title=\"GetRemainingRequests\" description=\"Returns the number of remaining requests that can be made to Twitter and how long until the request limit is reset.\">" + //$NON-NLS-1
	            "    <input name=\"Resources\" desc=\"A comma-separated list of the resources you want to request rate limit information about. For example: search,users,statuses\" /> " + //$NON-NLS-1
	            " " + //$NON-NLS-1
	            "    <output name=\"Remaining_Requests\" desc=\"The number of remaining API requests.\"/> " + //$NON-NLS-1
	            "\t\t    <output name=\"Reset_Time\" desc=\"When your available API requests will reset.\"/>" + //$NON-NLS-1
	            "\t  <output name=\"Reset_Time_Seconds\" desc=\"The time in seconds since 1/1/1970 when your remaining API requests will be reset.\"/> " + //$NON-NLS-1
	            "\t" + //$NON-NLS-1
	            "\t\t  <output name=\"Limit\" desc=\"Your limit of total API requests per window. At the moment, each window is 15 minutes.\"/>" + //$NON-NLS-1 
	            "    <output name=\"Api_Request\" desc=\"The API request the rate limit information returned goes with.\"/> " + //$NON-NLS-1
	            "\t\t" + //$NON-NLS-1
	            "  </rsb:info>" + //$NON-NLS-1
	            "\t\t<rsb:set attr=\"operationname\" value=\"twitterRateLimitStatus\"/>" + //$NON-NLS-1
	            "    <rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.remaining_requests\" value=\"[out.remaining_requests | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.reset_time\" value=\"[out.reset_time | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.limit\" value=\"[out.limit | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.reset_time_seconds\" value=\"[out.reset_time_seconds | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:set attr=\"toout.api_request\" value=\"[out.api_request | def('')]\"/>" + //$NON-NLS-1
	            "    <rsb:push item=\"toout\"/>" + //$NON-NLS-1
	            "  </rsb:call>" + //$NON-NLS-1
	            "  </rsb:script>"); //$NON-NLS-1
	    }
	    
	    {
	        // Registers the ReverseGeoSearch script, which follows the same pattern as GeoSearch.
	        // Present inputs are renamed before the call: Latitude to lat, Longitude to long,
	        // PlaceType to place_type, FullName to full_name and MaxResults to max_results.
	        // Accuracy and Granularity pass under their own names. It sets operationname to
	        // twitterGeoReverseGeocode, copies each present out field into toOut under the output
	        // names such as PlaceType, and pushes toOut once per output item.
	        twitterScripts.put("REVERSEGEOSEARCH.RSB", "" +
	            "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + //$NON-NLS-1
	            "\t<rsb:info title=\"ReverseGeoSearch\" description=\"Reverse-searches a place based on the specified latitude and longitude.\">" + //$NON-NLS-1
	            "\t\t<input name=\"Accuracy\" description=\"A hint on the region in which to search. If a number, then this is a radius in meters, but it can also take a string that is suffixed with ft to specify feet. If this is not passed in, then it is assumed to be 0m. \" /> " + //$NON-NLS-1
	            "\t\t<input name=\"Granularity\" description=\"This is the minimal granularity of place types to return. Valid values are poi, neighborhood, city, admin, or country. If no granularity is provided for the request, neighborhood is assumed. Setting this to city, for example, will find places that have a type of city, admin, or country. \" /> " + //$NON-NLS-1
	            "\t\t<input name=\"Latitude\" description=\"The latitude to search around. This parameter will be ignored unless it is inside the range -90.0 to 90.0 inclusive. (North is positive.) It will also be ignored if there is not a corresponding Longitude input.\" /> " + //$NON-NLS-1 
	            "\t\t<input name=\"Longitude\" description=\"The longitude to search around. The valid ranges for longitude are -180.0 to  180.0 inclusive. (East is positive.) This parameter will be ignored if it is outside that range, if it is not a number, if Geo_Enabled is disabled, or if there not a corresponding Latitude input.\" /> " + //$NON-NLS-1
	            "\t\t<input name=\"MaxResults\" description=\"A hint as to the number of results to return. This does not guarantee that the number of results returned will equal MaxResults, but instead informs how many nearby results to return.\" /> " + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "\t\t<output name=\"Id\" desc=\"The place Id.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"Name\" desc=\"Name of the place.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"Country\" desc=\"The country name where the coordinates are located.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"CountryCode\" desc=\"The code of the country.\"/> " + //$NON-NLS-1
	            "\t\t<output name=\"FullName\" desc=\"Full name of the place.\"/> " + //$NON-NLS-1 
	            "\t\t<output name=\"Latitude\" desc=\"The latitude of the place.\"/> " + //$NON-NLS-1 
	            "\t\t<output name=\"Longitude\" desc=\"The longitude of the place.\"/> " + //$NON-NLS-1 
	            "\t\t<output name=\"PlaceType\" desc=\"The type of place (i.e., city, neighborhood, etc.)\"/> " + //$NON-NLS-1 
	            "\t</rsb:info>" + //$NON-NLS-1
	            "\t\t<rsb:check attr=_input.Latitude>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.lat value=[_input.Latitude] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1
	            "  <rsb:check attr=_input.Longitude>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.long value=[_input.Longitude] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1
	            "\t\t<rsb:check attr=_input.PlaceType>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.place_type value=[_input.PlaceType] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1 
	            "\t\t<rsb:check attr=_input.FullName>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.full_name value=[_input.FullName] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1 
	            "\t\t<rsb:check attr=_input.MaxResults>" + //$NON-NLS-1
	            "\t  <rsb:set attr=_input.max_results value=[_input.MaxResults] />" + //$NON-NLS-1
	            "\t</rsb:check>" + //$NON-NLS-1
	            "  <rsb:set attr=\"operationname\" value=\"twitterGeoReverseGeocode\"/>" + //$NON-NLS-1
	            "\t<rsb:call op=\"twitteradoOperation\" output=\"out\">" + //$NON-NLS-1
	            "\t    <rsb:check item=out attr=id>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.ID\" value=[out.id]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=name>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.Name\" value=[out.name]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=country>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.Country\" value=[out.country]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=country_code>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.CountryCode\" value=[out.country_code]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=full_name>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.FullName\" value=[out.full_name]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=lat>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.Latitude\" value=[out.lat]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=long>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.Longitude\" value=[out.long]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "    <rsb:check item=out attr=place_type>" + //$NON-NLS-1
	            "      <rsb:set attr=\"toOut.PlaceType\" value=[out.place_type]/>" + //$NON-NLS-1
	            "    </rsb:check>" + //$NON-NLS-1
	            "    " + //$NON-NLS-1
	            "\t\t<rsb:push item=\"toOut\" />" + //$NON-NLS-1
	            "\t</rsb:call></rsb:script>"); //$NON-NLS-1
	    }
	}

	/**
	 * Kept private so that forService is the only place an instance is made. A new instance starts
	 * with the empty map from the field initializer until forService replaces it.
	 */
	private ScriptCatalog() {
	}

    /**
     * Returns the script text stored under the name, ignoring case. It returns null when the name
     * is null, when it is empty, or when this catalog has no such script. For example,
     * "tweets.rsd" finds the TWEETS.RSD entry. Upper-casing follows English rules, whatever the
     * default locale.
     */
    public String getScript(String name) {
		// Starts at null so that the early return and the not-found path both give the same null
		// result.
		String result = null; 
		// The null and empty checks come before toUpperCase, which would throw on null. Input that
		// is not empty still passes here; for example, a single space upper-cases to itself,
		// matches no key and also returns null.
		if(name == null || name.length() <= 0) {
			// Returns the null set above, never an empty string.
			return result;
		}
		// English rules keep the match stable when the default locale has unusual case rules. For
		// example, under Turkish rules "lists.rsd" would become "LİSTS.RSD" with a dotted capital
		// İ and miss the stored LISTS.RSD key. With ENGLISH, "getOAuthAccessToken.rsb" becomes
		// "GETOAUTHACCESSTOKEN.RSB", which matches its entry.
		String fname = name.toUpperCase(java.util.Locale.ENGLISH);
		// fname is non-null here, which matters because Hashtable.containsKey throws on a null
		// key. When the name is absent, result keeps its null value.
		if(scripts.containsKey(fname)) {
			// Stored values are never null, since Hashtable refuses them. A found name therefore
			// always yields a non-null script text.
			result = scripts.get(fname);
		}
		// Returns either the script markup or null. Callers cannot tell apart the three null
		// cases: a null name, an empty name, or an unknown name.
		return result;
	}
	 
	/**
	 * Uses the same rules as getScript, so it ignores case. Both hasScript(null) and hasScript("")
	 * return false. The text is fetched only to be compared with null.
	 */
	public boolean hasScript(String name) {
		// A non-null result is proof of presence, because the map never holds null values.
		return getScript(name) != null;
	}
	
	/**
	 * Returns the stored names exactly as kept, in upper case, such as TWEETS.RSD or
	 * GEOSEARCH.RSB, in whatever order Hashtable enumeration gives. That order is neither
	 * insertion nor alphabetical order. For the Twitter catalog the array holds 20 names, 15
	 * ending in .RSD and 5 in .RSB. For an unknown service it has length 0. Each call builds a new
	 * array, so changing it does not touch the map.
	 */
	public String[] getScriptNames() {
		// Takes a key enumeration from the instance's map, which is shared with every instance for
		// the same service.
		Enumeration<String> keys = scripts.keys();
		// The array length is fixed from the size read here. The loop below fills it exactly when
		// the map does not change between this read and the walk; within this class, maps are not
		// written after static initialization.
		String[] items = new String[scripts.size()];
		// Next free slot; after the loop it equals the number of names copied.
		int idx = 0; 
		// Walks every key once; an empty map skips the loop and leaves a zero-length array.
		while(keys.hasMoreElements()) {
			// Stores the key and then advances idx, so names fill slots 0, 1, 2 and onward with no
			// gaps.
			items[idx++] = (String)keys.nextElement();
		}
		// Returns the filled array. It can also be returned empty without error.
		return items;
	}
	
	/**
	 * Shortcut for the one service the static block registers. It returns an instance backed by
	 * the Twitter map, with its 20 scripts. It declares CatalogException like forService, so
	 * callers must catch or declare it.
	 */
	public static ScriptCatalog forTwitter() throws CatalogException {
		// Passes the mixed-case name; forService upper-cases it to the same key the static block
		// used.
		return ScriptCatalog.forService("Twitter"); //$NON-NLS-1
	}
	 
	/**
	 * Matches service names case-insensitively, so "twitter", "Twitter" and "TWITTER" all select
	 * the same map. A null keyPrefix throws NullPointerException from toUpperCase before any
	 * instance is made. An unknown name still returns an instance, one whose scripts are empty,
	 * rather than null. Callers therefore test hasScript or getScript instead of testing the
	 * returned instance.
	 */
	public static ScriptCatalog forService(String keyPrefix) throws CatalogException {
		// Uses the default locale, like the key registration in the static block, so both sides
		// produce the same string for a given name.
		String fkpx = keyPrefix.toUpperCase();
		// Created before the lookup, so the method returns an instance on both the known and the
		// unknown path.
		ScriptCatalog sc = new ScriptCatalog();
		// Hashtable lookup of the upper-cased name. In the shown code only the key made from
		// "Twitter" is present.
		if(catalogs.containsKey(fkpx)) {
			// Assigns the registered map itself, not a copy, so every instance for this service
			// reads one shared Hashtable.
			sc.scripts = catalogs.get(fkpx);
		}
		// Returns either an instance backed by the registered map or one with the empty map from
		// its field initializer.
		return sc;
	}
	
}
