/*
 * Prepares OAuth credentials for opening a connection and reads stored connection values back out.
 * configureConnection takes the session's _connection settings and picks a client id and secret
 * plus an access token and secret. These come from user-supplied values, from values cached under
 * _persist_ keys, or from the application's own client id, and the method may run a web
 * authorization. The chosen values are written back under the _persist_ keys for a later call to
 * reuse, and also into conn for the open command. The static getters read the same _connection
 * settings through ConfigSession.getRoot.
 */
package DalroVel;

import java.util.Date;

public class OAuthHelper
{
  public static void configureConnection(Session session, Settings conn)
      throws CatalogException
  {
    Settings connection =
        ((ServiceLocator) session.getService("language.service")).getSettings(
            "_connection");

    // Util.copySettings runs before any key is read, so every lookup below sees whatever it merged
    // between conn and the stored settings.
    Util.copySettings(conn, connection);
    if (!Util.isEmpty(connection.get("RecordToFile"))) {
      conn.put("recordtofile", connection.get("RecordToFile"));
    }
    if (!Util.isEmpty(connection.get("OAuthLaunchBrowserCmd"))) {
      conn.put("launch_browser_cmd", connection.get("OAuthLaunchBrowserCmd"));
    }
    if (!Util.isEmpty(connection.get("OAuthCallbackUrl"))) {
      conn.put("callbackurl", connection.get("OAuthCallbackUrl"));
    }

    // These start from the user-supplied values. Where no branch below replaces them, an empty
    // token stays empty and is not persisted.
    String outAccessToken = connection.get("oauthaccesstoken");
    String outAccessTokenSecret = connection.get("oauthaccesstokensecret");
    String outIdentifiedClientId = connection.get("oauthclientid");
    String outIdentifiedClientSecret = connection.get("oauthclientsecret");
    boolean isPINNeeded = false;

    String applicationClientId = "";
    String applicationClientSecret = "";
    byte[] ck = "KEY_PLACEHOLDER".getBytes();

    String acc = "TIO9lWSBMlnC8v4ZEAyweNCbksrwbEoyGgijB8MaQCE=";
    String acs = "Cu54VInvXFvQ/UYLnWv9RMQhzJOzJ+hdC1fOcIuyuLKg6TEyoXXOPxmm3DhhlJSm";


    // The application's client id and secret are derived from the two embedded strings with
    // Crypto.transform. Any failure aborts as a CatalogException carrying the error text.
    try
    {
      applicationClientId = Util.toStr(Crypto.transform(Util.toStr(ck), acc));
      applicationClientSecret= Util.toStr(Crypto.transform(Util.toStr(ck), acs));
    }
    catch (Exception ex)
    {
      throw new CatalogException("", Util.errorText(ex));
    }


    // Case 1: the user supplied both a token and a secret. They are used as given, paired with the
    // user's client id and secret when both are set, and otherwise with the application's.
    if (!Util.isEmpty(connection.get("oauthaccesstoken")) &&
        !Util.isEmpty(connection.get("oauthaccesstokensecret"))
       )
    {
      if (!Util.isEmpty(connection.get("oauthclientid")) &&
          !Util.isEmpty(connection.get("oauthclientsecret")))
      {
        outAccessToken = connection.get("oauthaccesstoken");
        outAccessTokenSecret = connection.get("oauthaccesstokensecret");
        outIdentifiedClientId = connection.get("oauthclientid");
        outIdentifiedClientSecret = connection.get("oauthclientsecret");
      }
      else
      {
        /* the client should use users access token, but the client doesn't
           specify its client id and client secret*/
        outIdentifiedClientId = applicationClientId;
        outIdentifiedClientSecret = applicationClientSecret;
      }
    }
    else
    {
      // Case 2: a cached token, secret and client id all exist. The cached tokens are reused only
      // when the client id in use equals the cached one; that id is the user's, or the
      // application's when the user gave none.
      if (!Util.isEmpty(connection.get("_persist_oauthaccesstoken")) &&
          !Util.isEmpty(connection.get("_persist_oauthaccesstokensecret")) &&
          !Util.isEmpty(connection.get("_persist_oauthclientid")) )
      {
        if (!Util.isEmpty(connection.get("oauthclientid")) &&
            !Util.isEmpty(connection.get("oauthclientsecret")))
        {
          outIdentifiedClientId = connection.get("oauthclientid");
          outIdentifiedClientSecret = connection.get("oauthclientsecret");

          /* if the client id already existed in cache, we can use it. */
          if (outIdentifiedClientId.equals(
              connection.get("_persist_oauthclientid"))
             )
          {
            outAccessToken = connection.get("_persist_oauthaccesstoken");
            outAccessTokenSecret = connection.get(
                "_persist_oauthaccesstokensecret");
          }
          else
          {
            /* cache existed, but no matched cache. authorize through the
               web flow when user name and password are supplied.*/
            if (!Util.isEmpty(connection.get("user")) &&
                !Util.isEmpty(connection.get("password"))
               )
            {
              // A different user client id cannot use the cache, so with a user and password
              // present the web authorization below fetches new tokens.
              isPINNeeded = true;
            }
          }
        }
        else
        {// cache existed, but the client doesn't supply a client id yet.
         /* if cached client id is the application's, we can use it. */
          if (applicationClientId.equals(
              connection.get("_persist_oauthclientid")
                ))
          {
            outIdentifiedClientId = applicationClientId;
            outIdentifiedClientSecret = applicationClientSecret;
            outAccessToken = connection.get("_persist_oauthaccesstoken");
            outAccessTokenSecret = connection.get(
            "_persist_oauthaccesstokensecret");
          }
          else
          {
            /* cache existed, but no matched cache. fall back to the
               application's id and secret.*/
            outIdentifiedClientId = applicationClientId;
            outIdentifiedClientSecret = applicationClientSecret;
            if (!Util.isEmpty(connection.get("user")) &&
                !Util.isEmpty(connection.get("password"))
               )
            {
              boolean isUserNameAndPwdSupplied = true;
            }
          }

        }
      }
      else
      {
        // Case 3: nothing usable is cached. The user's client id and secret are used when both are
        // set, and together with a user and password they trigger the web authorization. Otherwise
        // the application's id is used.
        if (!Util.isEmpty(connection.get("oauthclientid")) &&
            !Util.isEmpty(connection.get("oauthclientsecret")))
        {
          outIdentifiedClientId = connection.get("oauthclientid");
          outIdentifiedClientSecret = connection.get("oauthclientsecret");
          /* the cache is empty; authorize through the web flow when user
             name and password are supplied */
          if (!Util.isEmpty(connection.get("user")) &&
              !Util.isEmpty(connection.get("password"))
             )
          {
            isPINNeeded = true;
          }
        }
        else
        {
          /* fall back to the application's id and secret.*/
          outIdentifiedClientId = applicationClientId;
          outIdentifiedClientSecret = applicationClientSecret;
          if (!Util.isEmpty(connection.get("user")) &&
              !Util.isEmpty(connection.get("password"))
             )
          {
            boolean isUserNameAndPwdSupplied = true;
          }
        }
      }
    }

    // App-only authentication is honoured only for a client id other than the application's and
    // only when no web authorization runs; otherwise it is forced to false. A user client id with
    // reused cached tokens therefore follows useapponlyauthentication, while the application's id
    // always gives false.
    if (!applicationClientId.equals(outIdentifiedClientId) && !isPINNeeded)
    {
      conn.put("use_app_only_authentication", "" +
               Util.toBool(connection.get("useapponlyauthentication"), false));
    }
    else
    {
      conn.put("use_app_only_authentication", "false");
    }

    // The web flow reads the chosen client id and secret from conn, so they are put there first.
    // The tokens it returns replace any chosen earlier, and authmode is cleared afterwards.
    if (isPINNeeded)
    {
      conn.put("oauth_client_id", outIdentifiedClientId);
      conn.put("oauth_client_secret", outIdentifiedClientSecret);

      OAuthAuthenticator webAuth = new OAuthAuthenticator();
      webAuth.authenticate(session , (Parameters) conn , "Web");
      conn.put("authmode", "");
      outAccessToken = webAuth.accessToken;
      outAccessTokenSecret = webAuth.secretKey;
    }

    // Only non-empty values are persisted, so an empty result leaves the earlier cached entries in
    // place.
    if (!Util.isEmpty(outAccessToken))
    {
      connection.put("_persist_oauthaccesstoken", outAccessToken);
    }
    if (!Util.isEmpty(outAccessTokenSecret))
    {
      connection.put("_persist_oauthaccesstokensecret", outAccessTokenSecret);
    }

    if (!Util.isEmpty(outIdentifiedClientId))
    {
      connection.put("_persist_oauthclientid", outIdentifiedClientId);
    }

    /* set the parameters we gathered above to the open command */
    conn.put("oauth_client_id", outIdentifiedClientId);
    conn.put("oauth_client_secret", outIdentifiedClientSecret);
    // Unlike the cache, conn always receives all four values, even empty ones.
    conn.put("token", outAccessToken);
    conn.put("secret_key", outAccessTokenSecret);

    if (!Util.isEmpty(connection.get("searchterms"))) {
      conn.put("searchterms", connection.get("searchterms"));
    }
  }

  public static String getConnectionObject(Session session)
      throws CatalogException
  {
      ConfigSource root = ((ConfigSession) session).getRoot();
      RequestParams connection = root.getChild("_connection");
      return connection.get("connectionobject");
  }

  /**
   * Copies each session property named in PagedTwitterRequest.keyNames into conn, skipping empty
   * ones so that existing conn values are kept.
   */
  public static void copyProperties(Settings conn, Session session)
      throws CatalogException
  {
    for (int i = 0; i < PagedTwitterRequest.keyNames.length; i++)
    {
      String key = PagedTwitterRequest.keyNames[i];
      if (!Util.isEmpty(session.getProperty(key))) {
        conn.put(key, session.getProperty(key));
      }
    }
  }

  public static String getSearchTerms(Session session) throws CatalogException {
    ConfigSource root = ((ConfigSession) session).getRoot();
    RequestParams connection = root.getChild("_connection");

    if (!Util.isEmpty(connection.get("searchterms"))) {
      return connection.get("searchterms");
    }
    return "";
  }

  /**
   * The explicitly configured token takes precedence over the cached _persist_ one; with neither,
   * an empty string is returned. getAccessTokenSecret follows the same order.
   */
  public static String getAccessToken(Session session) throws CatalogException {
    ConfigSource root = ((ConfigSession) session).getRoot();
    RequestParams connection = root.getChild("_connection");

    String accessToken = "";
    if (!Util.isEmpty(connection.get("oauthaccesstoken"))) {
      accessToken = connection.get("oauthaccesstoken");
    }
    if (Util.isEmpty(accessToken) && !Util.isEmpty(connection.get("_persist_oauthaccesstoken"))) {
      accessToken = connection.get("_persist_oauthaccesstoken");
    }
    return accessToken;
  }

  public static String getAccessTokenSecret(Session session) throws CatalogException {
    ConfigSource root = ((ConfigSession) session).getRoot();
    RequestParams connection = root.getChild("_connection");

    String accessTokenSecret = "";
    if (!Util.isEmpty(connection.get("oauthaccesstokensecret"))) {
      accessTokenSecret = connection.get("oauthaccesstokensecret");
    }
    if (Util.isEmpty(accessTokenSecret) && !Util.isEmpty(connection.get("_persist_oauthaccesstokensecret"))) {
      accessTokenSecret = connection.get("_persist_oauthaccesstokensecret");
    }
    return accessTokenSecret;
  }

  /**
   * _persist_expires is compared with the current time in whole minutes (milliseconds / 1000 /
   * 60). A stored value more than 30 above it, or no value at all, gives "new"; otherwise the
   * result is "old". For a stored 1000 and a current 960 the gap is 40, giving new; at 980 the gap
   * is 20, giving old.
   */
  public static String getTokenAge(Session session) throws CatalogException {
    ConfigSource root = ((ConfigSession) session).getRoot();
    RequestParams connection = root.getChild("_connection");

    String tokenAge = "new";
    if (!Util.isEmpty(connection.get("_persist_expires"))) {
      if (Long.parseLong(connection.get("_persist_expires")) - (new Date()).getTime() / 1000 / 60 > 30) {
        tokenAge = "new";
      } else {
        tokenAge = "old";
      }
    }
    return tokenAge;
  }
}
