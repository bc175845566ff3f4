package DalroVel;

import java.util.Date;
import java.util.Vector;

/**
* The <code>OAuthAuthenticator</code> class is used to acquire and manage OAuth access tokens.
 */
public class OAuthAuthenticator implements Authenticator {
	public String accessToken = "";
	public String secretKey = "";
	public String clientKey = "";
	public String clientSecret = "";
	private Vector responses = new Vector();
	
	/**
	 * Requests an access token using the user and password of the connection
	 * and stores the returned token, secret and expiry in the connection.
	 * 
	 * @param ctx Request context
	 * @param auth Authentication object
	 * @param authMode Value stored as the authentication mode
	 * @exception CatalogException if the request fails
	 */
	public void authenticate(OperationContext ctx, Parameters auth, String authMode) throws CatalogException {
		// User and password are read from the "_connection" configuration.
		Configuration cfg = ((Session) ctx).getProperties().getConfiguration("_connection");
		auth.put("authmode", authMode);
		auth.put("user", cfg.get("user"));
		auth.put("password", cfg.get("password"));
		((Session) ctx).execute(new Authenticate(), auth, this);
		if (responses.size() > 0) {
			// responses is filled through addResponse. Only its first entry is used here.
			Configuration resp = (Configuration) responses.get(0); // use first response only
			if (resp.getCount("access_token") > 0) {
				accessToken = resp.get("access_token");
				// An empty token still overwrites accessToken but is not persisted.
				if (!StringUtils.isEmpty(accessToken)) {
					// update token so it gets remembered
					cfg.set("_persist_oauthaccesstoken", accessToken);
				}
			}
			if (resp.getCount("secret_key") > 0) {
				secretKey = resp.get("secret_key");
				if (!StringUtils.isEmpty(secretKey)) {
					cfg.set("_persist_oauthaccesstokensecret", secretKey);
				}
			}
			Date dt = new Date(); // get current time			
			long TOKEN_EXPIRATION = 60 * 24;
			// getTime()/60000 is minutes since the epoch, and a day of minutes (1,440) is added to
			// it, as OAuthHelper.getTokenAge reads it. For example, 28,000,000 is stored as 28,001,440.
			cfg.set("_persist_expires", "" + ((dt.getTime() / 60000) + TOKEN_EXPIRATION));						
		}	
		// Cleared so the next authenticate call does not read this call's responses.
		responses.clear();
	}
	
	/**
	 * Adds a response to the authenticator.
	 * 
	 * @param response Response to add
	 */
	public void addResponse(Parameters response) throws CatalogException {
		responses.add(((Context) response).getConfiguration());
	}
}
