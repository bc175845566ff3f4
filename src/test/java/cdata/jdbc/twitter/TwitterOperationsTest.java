package cdata.jdbc.twitter;

import static org.junit.Assert.*;

import DalroVel.HttpConnection;
import DalroVel.StatementFactory;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import twitterapi.TwitterApiStandIn;

/**
 * Every table, change and procedure through the driver, from behind the runtime-key check, against
 * the Twitter API stand-in. Users: alice (authenticated), bob, carol, dave; see
 * stubs/twitterapi/seed.json. Other tests may add tweets, so only stable rows are asserted whole.
 */
public class TwitterOperationsTest {
   private static String keys;

   @BeforeClass
   public static void start() throws Exception {
      keys = "OAuthClientId=standin-consumer-key;OAuthClientSecret=standin-consumer-secret;SSLCert="
         + TwitterApiStandIn.shared().certificatePath() + ";";
   }

   static Statement connect(String settings) throws SQLException {
      return StatementFactory.createStatement(JdbcSurfaceTest.connect(keys + settings));
   }

   static Statement alice() throws SQLException {
      return connect("OAuthAccessToken=1-alicetoken;OAuthAccessTokenSecret=alice-token-secret");
   }

   /** Each row as its columns' values joined by '|'. */
   static List<String> rows(Statement st, String sql, String columns) throws SQLException {
      List<String> out = new ArrayList<String>();
      ResultSet rs = st.executeQuery(sql);
      while (rs.next()) {
         StringBuilder sb = new StringBuilder();
         for (String c : columns.split(",")) sb.append(sb.length() > 0 ? "|" : "").append(rs.getString(c));
         out.add(sb.toString());
      }
      return out;
   }

   static void assertRows(Statement st, String sql, String columns, String... expected) throws SQLException {
      assertEquals(sql, Arrays.asList(expected), rows(st, sql, columns));
   }

   static void assertFails(Statement st, String sql, String message) {
      try {
         st.execute(sql);
         fail(sql);
      } catch (SQLException e) {
         assertTrue(sql + ": " + e.getMessage(), e.getMessage().endsWith(message));
      }
   }

   @Test
   public void tweetsPageUpToTheLimitWithTypedColumns() throws SQLException {
      ResultSet rs = alice().executeQuery("SELECT * FROM Tweets LIMIT 3");
      assertEquals(Types.TIMESTAMP, rs.getMetaData().getColumnType(rs.findColumn("Created_At")));
      long last = Long.MAX_VALUE;
      int n = 0;
      while (rs.next()) {
         assertTrue(rs.getLong("IDLong") < last);
         last = rs.getLong("IDLong");
         assertNotNull(rs.getTimestamp("Created_At"));
         n++;
      }
      assertEquals(3, n);
   }

   @Test
   public void tweetsWhereInputsPickTheirRequest() throws SQLException {
      Statement st = alice();
      assertRows(st, "SELECT * FROM Tweets WHERE Screen_Name = 'carol'", "ID,Text,Hashtags",
         "103|Lists are #fun @alice|<hashtags><text>fun</text><indices>10</indices><indices>14</indices></hashtags>");
      assertRows(st, "SELECT * FROM Tweets WHERE ID = '101'", "ID,Place_Full_Name,Created_At", "101|Tokyo, Japan|2011-09-01T10:00:00+00:00");
      assertRows(st, "SELECT * FROM Tweets WHERE SearchTerms = 'the driver'", "ID", "106", "101");
      assertRows(st, "SELECT * FROM Tweets WHERE List_Id = '301' LIMIT 3", "ID", "106", "105", "103");
   }

   @Test
   public void mentionsRetweetsAndFavorites() throws SQLException {
      Statement st = alice();
      assertTrue(rows(st, "SELECT * FROM Mentions", "ID").containsAll(Arrays.asList("106", "103", "102")));
      assertRows(st, "SELECT * FROM Retweets", "ID,Retweet_Count", "101|1");
      assertRows(st, "SELECT * FROM Retweets WHERE ID = '101'", "ID,User_Screen_Name", "106|bob");
      assertRows(st, "SELECT * FROM Favorites WHERE ID = '104'", "ID,From_User", "104|alice");
      assertRows(st, "SELECT * FROM Favorites WHERE Screen_Name = 'bob'", "ID", "101");
   }

   @Test
   public void directMessagesBothWays() throws SQLException {
      Statement st = connect("OAuthAccessToken=3-caroltoken;OAuthAccessTokenSecret=carol-token-secret");
      st.executeUpdate("INSERT INTO DirectMessagesSent (Text, Recipient_Screen_Name) VALUES ('Lunch at noon', 'alice')");
      assertTrue(rows(st, "SELECT * FROM DirectMessagesSent", "Text,Recipient_Screen_Name").contains("Lunch at noon|alice"));
      Statement a = alice();
      List<String> received = rows(a, "SELECT * FROM DirectMessagesReceived", "ID,Text,Sender_Screen_Name,Sender_Profile_URL");
      assertTrue(received.toString(), received.contains("203|Lunch?|carol|https://twitter.com/carol"));
      assertTrue(received.toString(), received.get(0).contains("Lunch at noon|carol"));
      a.executeUpdate("DELETE FROM DirectMessagesReceived WHERE ID = '203'");
      assertFalse(rows(a, "SELECT * FROM DirectMessagesReceived", "ID").contains("203"));
      assertFails(st, "INSERT INTO DirectMessagesSent (Text, Recipient_Screen_Name) VALUES ('hi', 'dave')",
         "status code: 403 - error message: You cannot send messages to users who are not following you.");
   }

   @Test
   public void tweetPostRetweetAndDelete() throws SQLException {
      Statement st = connect("OAuthAccessToken=4-davetoken;OAuthAccessTokenSecret=dave-token-secret");
      st.executeUpdate("INSERT INTO Tweets (Text) VALUES ('dave posts from jdbc')");
      String id = rows(st, "SELECT * FROM Tweets WHERE SearchTerms = 'posts from jdbc'", "ID").get(0);
      st.executeUpdate("INSERT INTO Tweets (RetweetId) VALUES ('103')");
      String[] retweet = rows(st, "SELECT * FROM Tweets WHERE Screen_Name = 'dave' LIMIT 1", "ID,Text").get(0).split("\\|");
      assertEquals("RT @carol: Lists are #fun @alice", retweet[1]);
      st.executeUpdate("DELETE FROM Tweets WHERE ID = '" + id + "'");
      st.executeUpdate("DELETE FROM Tweets WHERE ID = '" + retweet[0] + "'");
      assertEquals(0, rows(st, "SELECT * FROM Tweets WHERE SearchTerms = 'posts from jdbc'", "ID").size());
   }

   @Test
   public void favoritesCreateAndDestroy() throws SQLException {
      Statement st = connect("OAuthAccessToken=3-caroltoken;OAuthAccessTokenSecret=carol-token-secret");
      st.executeUpdate("INSERT INTO Favorites (ID) VALUES ('105')");
      assertRows(st, "SELECT * FROM Favorites", "ID,Text,From_User", "105|Nobody reads this|dave");
      st.executeUpdate("DELETE FROM Favorites WHERE ID = '105'");
      assertRows(st, "SELECT * FROM Favorites", "ID");
   }

   @Test
   public void followingFollowersAndUnfollow() throws SQLException {
      Statement st = connect("OAuthAccessToken=4-davetoken;OAuthAccessTokenSecret=dave-token-secret");
      assertRows(st, "SELECT * FROM Following", "ID", "1");
      st.executeUpdate("INSERT INTO Following (Screen_Name) VALUES ('carol')");
      assertRows(st, "SELECT * FROM Following", "ID,Screen_Name,Profile_URL", "1|alice|https://twitter.com/alice", "3|carol|https://twitter.com/carol");
      assertRows(connect("OAuthAccessToken=3-caroltoken;OAuthAccessTokenSecret=carol-token-secret"),
         "SELECT * FROM Followers WHERE LookUpUsers = 'true'", "ID,Screen_Name", "1|alice", "4|dave");
      st.executeUpdate("DELETE FROM Following WHERE ID = '3'");
      assertRows(st, "SELECT * FROM Following", "ID", "1");
      assertRows(alice(), "SELECT * FROM Followers", "ID,Screen_Name", "2|bob", "3|carol", "4|dave");
      assertRows(alice(), "SELECT ID, Screen_Name FROM Followers WHERE ID = '3'", "ID,Screen_Name", "1|alice");
      assertRows(alice(), "SELECT ID, Screen_Name FROM Following WHERE ID = '4'", "ID,Screen_Name", "1|alice");
   }

   @Test
   public void usersAndAccountSettings() throws SQLException {
      Statement st = alice();
      assertRows(st, "SELECT * FROM Users WHERE Screen_Name = 'carol'", "ID,Name,Created_At,Followers_Count", "3|Carol C|2010-03-02T18:30:00+00:00|1");
      assertRows(st, "SELECT * FROM Users WHERE SearchTerms = 'lists'", "ID,SearchTerms", "3|lists");
      assertRows(st, "SELECT * FROM AccountSettings", "Screen_Name,Language,Time_Zone_Utc_Offset", "alice|en|32400");
   }

   @Test
   public void listsMembersAndSubscribers() throws SQLException {
      Statement st = alice();
      assertRows(st, "SELECT * FROM Lists", "ID,Full_Name,Owner_Screen_Name,Member_Count", "301|@alice/friends|alice|3", "302|@bob/news|bob|1");
      assertRows(st, "SELECT * FROM Lists WHERE Member_Screen_Name = 'alice'", "ID", "302");
      assertRows(st, "SELECT * FROM ListMembers WHERE List_Id = '301'", "ID,Screen_Name,List_Id", "2|bob|301", "3|carol|301", "4|dave|301");
      assertRows(st, "SELECT * FROM ListSubscribers WHERE List_Id = '301'", "ID,Screen_Name,Profile_URL", "2|bob|https://twitter.com/bob",
         "4|dave|https://twitter.com/dave");
   }

   @Test
   public void trendsOfAPlace() throws SQLException {
      assertRows(alice(), "SELECT * FROM Trends WHERE WoeId = '1118370'", "Topic,Date",
         "#tokyo|2011-09-04T11:00:00+00:00", "#fun|2011-09-04T11:00:00+00:00", "#ramen|2011-09-04T11:00:00+00:00");
   }

   @Test
   public void geoProceduresAndRemainingRequests() throws SQLException {
      Statement st = alice();
      assertRows(st, "EXEC GeoSearch Query = 'japan', Latitude = '34.6', Longitude = '135.4'", "Id,FullName,CountryCode,PlaceType",
         "p2|Osaka, Japan|JP|city", "p1|Tokyo, Japan|JP|city");
      assertRows(st, "EXEC ReverseGeoSearch Latitude = '52.5', Longitude = '13.4', MaxResults = '1'", "Id,Name", "p3|Berlin");
      List<String> limits = rows(st, "EXEC GetRemainingRequests Resources = 'geo'", "Api_Request,Limit");
      assertEquals(Arrays.asList("/geo/reverse_geocode|180", "/geo/search|180"), limits);
      String reset = rows(st, "EXEC GetRemainingRequests Resources = 'geo'", "Reset_Time,Reset_Time_Seconds").get(0);
      assertTrue(reset, reset.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\+00:00\\|\\d{10}"));
   }

   @Test
   public void oauthWebFlowAndAccessTokens() throws Exception {
      Statement st = connect("");
      ResultSet rs = st.executeQuery("EXEC GetOAuthAuthorizationURL CallbackURL = 'oob'");
      assertTrue(rs.next());
      String token = rs.getString("AuthToken");
      assertEquals("https://api.twitter.com/oauth/authorize?oauth_token=" + token, rs.getString("URL"));
      // The user signs in at that URL and is shown the verifier.
      HttpConnection page = new HttpConnection();
      page.setSSLCert(TwitterApiStandIn.shared().certificatePath());
      page.setContentType("application/x-www-form-urlencoded");
      page.setPostData("oauth_token=" + token + "&session%5Busername_or_email%5D=bob&session%5Bpassword%5D=bob-pw");
      page.post(rs.getString("URL"));
      String verifier = page.getResponseText().replaceAll(".*<code>(.*)</code>.*", "$1");
      assertRows(st, "EXEC GetOAuthAccessToken AuthMode = 'WEB', AuthToken = '" + token + "', AuthKey = '" + rs.getString("AuthKey")
         + "', Verifier = '" + verifier + "'", "OAuthAccessToken,OAuthAccessTokenSecret", "2-bobtoken|bob-token-secret");
      assertRows(connect("User=carol;Password=carol-pw"), "EXEC GetOAuthAccessToken", "OAuthAccessToken,OAuthAccessTokenSecret",
         "3-caroltoken|carol-token-secret");
   }

   @Test
   public void userPasswordAndAppOnlyAuthentication() throws SQLException {
      TwitterConnection bob = JdbcSurfaceTest.connect(keys + "User=bob;Password=bob-pw");
      assertRows(StatementFactory.createStatement(bob), "SELECT * FROM DirectMessagesSent", "ID,Recipient_Screen_Name", "201|alice");
      // the xAuth token is kept for a day; _persist_expires is in epoch minutes
      long expires = Long.parseLong(bob.getInternalConnection().getSettings().getItem("_connection").get("_persist_expires"));
      assertEquals(System.currentTimeMillis() / 60000 + 24 * 60, expires, 1);
      Statement app = connect("OAuthAccessToken=AAAAstandinbearer;UseAppOnlyAuthentication=true");
      assertRows(app, "SELECT * FROM Tweets WHERE Screen_Name = 'carol'", "ID", "103");
      assertFails(app, "SELECT * FROM Mentions", "You must use user authentication to interact with this table.");
   }

   @Test
   public void connectionTestAndErrors() throws SQLException {
      assertRows(alice(), "SELECT * FROM Sys_Connect", "result", "true");
      assertFails(connect(""), "SELECT * FROM Tweets", "Authentication is required in all requests to Twitter. Please set the OAuth connection properties.");
      assertFails(alice(), "SELECT * FROM Users", "status code: 404 - error message: No user matches for specified terms.");
      assertFails(connect("OAuthAccessToken=1-alicetoken;OAuthAccessTokenSecret=wrong"), "SELECT * FROM Mentions",
         "status code: 401 - error message: Could not authenticate you.");
   }
}
