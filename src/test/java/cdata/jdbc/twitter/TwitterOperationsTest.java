package cdata.jdbc.twitter;

import static org.junit.Assert.*;

import DalroVel.StatementFactory;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import twitterapi.TwitterApiStandIn;

/** Every table, change and procedure through the driver, against the Twitter API stand-in (issue 8). */
public class TwitterOperationsTest {
   private static String keys;

   @BeforeClass
   public static void start() throws Exception {
      keys = "OAuthClientId=standin-consumer-key;OAuthClientSecret=standin-consumer-secret;SSLCert="
         + TwitterApiStandIn.shared().certificatePath() + ";";
   }

   static Statement alice() throws SQLException {
      return StatementFactory.createStatement(JdbcSurfaceTest.connect(keys + "OAuthAccessToken=1-alicetoken;OAuthAccessTokenSecret=alice-token-secret"));
   }

   /** The rows as "col=value" lists of the columns named. */
   static List<String> rows(Statement st, String sql, String... columns) throws SQLException {
      List<String> out = new ArrayList<String>();
      ResultSet rs = st.executeQuery(sql);
      while (rs.next()) {
         StringBuilder sb = new StringBuilder();
         for (String c : columns) sb.append(sb.length() > 0 ? " " : "").append(rs.getString(c));
         out.add(sb.toString());
      }
      return out;
   }

   @Test
   public void smoke() throws SQLException {
      Statement st = alice();
      String[][] q = {
        {"SELECT * FROM AccountSettings", "Screen_Name", "Time_Zone_Utc_Offset", "Trend_Location"},
        {"SELECT * FROM DirectMessagesReceived", "ID", "Text", "Sender_Screen_Name", "Sender_Profile_URL", "Created_At"},
        {"SELECT * FROM DirectMessagesSent", "ID", "Text", "Recipient_Screen_Name"},
        {"SELECT * FROM Favorites", "ID", "Text", "From_User", "Hashtags"},
        {"SELECT * FROM Favorites WHERE ID = '101'", "ID", "Text", "From_User"},
        {"SELECT * FROM Followers", "ID", "Screen_Name", "Followers_Count"},
        {"SELECT * FROM Followers WHERE Screen_Name = 'bob'", "ID", "Screen_Name"},
        {"SELECT * FROM Following", "ID", "Screen_Name"},
        {"SELECT * FROM ListMembers WHERE List_Id = '301'", "ID", "Screen_Name", "List_Id"},
        {"SELECT * FROM Lists", "ID", "Full_Name", "Owner_Screen_Name", "Member_Count"},
        {"SELECT * FROM Lists WHERE Member_Screen_Name = 'alice'", "ID", "Full_Name"},
        {"SELECT * FROM Lists WHERE ID = '301'", "ID", "Full_Name"},
        {"SELECT * FROM ListSubscribers WHERE List_Id = '301'", "ID", "Screen_Name"},
        {"SELECT * FROM Mentions", "ID", "Text"},
        {"SELECT * FROM Retweets", "ID", "Text", "Retweet_Count"},
        {"SELECT * FROM Trends", "ID", "Topic", "Date", "WoeId", "Country"},
        {"SELECT * FROM Trends WHERE WoeId = '1'", "ID", "Topic", "Date"},
        {"SELECT * FROM Tweets WHERE SearchTerms = 'world'", "ID", "Text"},
        {"SELECT * FROM Tweets WHERE Screen_Name = 'bob'", "ID", "Text"},
        {"SELECT * FROM Tweets WHERE ID = '103'", "ID", "Text", "Hashtags", "Place_Full_Name"},
        {"SELECT * FROM Tweets WHERE List_Id = '301' LIMIT 3", "ID", "Text"},
        {"SELECT * FROM Users", "ID", "Screen_Name"},
        {"SELECT * FROM Users WHERE Screen_Name = 'carol'", "ID", "Screen_Name", "Profile_URL", "Created_At"},
        {"SELECT * FROM Users WHERE SearchTerms = 'a'", "ID", "Screen_Name", "SearchTerms"},
        {"EXEC GeoSearch Latitude = '35', Longitude = '139'", "Id", "FullName", "Latitude"},
        {"EXEC ReverseGeoSearch Latitude = '52', Longitude = '13'", "Id", "FullName"},
        {"EXEC GetRemainingRequests", "Api_Request", "Remaining_Requests", "Limit"},
        {"EXEC GetOAuthAuthorizationURL CallbackURL = 'oob'", "URL", "AuthToken", "AuthKey"},
      };
      for (String[] x : q) {
        try {
          System.out.println(x[0] + " => " + rows(st, x[0], java.util.Arrays.copyOfRange(x, 1, x.length)));
        } catch (Exception e) {
          System.out.println(x[0] + " !! " + e);
        }
      }
   }
}
