package DalroVel;

// Client side of HTTP Digest authentication
class DigestAuthenticator
{
    // Authentication fields
    private String realm="";
    private String qop="";
    private String nonce="";
    private String opaque="";
    private String algorithm="";
    private String cnonce="";
    private int nonceCount = 0;
    private String username="";
    private String password="";
    private String uri="";
    private String method="";
    private byte[] entityBody = new byte[0];

    public void resetState()
    {
        this.realm="";
        this.qop="";
        this.nonce="";
        this.opaque="";
        // Resetting selects MD5, the default when a challenge names no algorithm.
        this.algorithm="MD5";
        this.cnonce="";
        this.nonceCount = 0;
    }

    /**
     * Clears credentials and request as well as the per-challenge state kept by resetState.
     */
    public void clear()
    {
        resetState();
        this.username="";
        this.password="";
        this.uri="";
        this.method="";
        this.entityBody = new byte[0];
    }

    public DigestAuthenticator()
    {
        clear();
    }

    public void setCredentials(String username, String password)
    {
        this.username = username;
        this.password = password;
    }

    public void setRequest(String method, String uri, byte[] entityBody)
    {
        this.method = method;
        this.uri = uri;
        this.entityBody = entityBody;
        if (this.entityBody == null)
            this.entityBody = new byte[0];
    }

    public void parseChallenge(String challenge)
    {
        resetState();

        //WWW-Authenticate: Digest realm="...",
        //                        qop="auth,auth-int",
        //                        algorithm="MD5",
        //                        nonce="...",
        //                        opaque="..."

        qop= parseParam(challenge, "qop");
        algorithm= parseParam(challenge, "algorithm");
        if(algorithm.length() == 0)
            algorithm = "MD5";
        realm = parseParam(challenge, "realm");
        nonce = parseParam(challenge, "nonce");
        opaque = parseParam(challenge, "opaque");

        // Of the offered qop values only "auth" and "auth-int" are accepted; if none match, qop
        // stays empty and the older response form without nc and cnonce is used.
        if (qop.length() > 0)
        {
            String[] offered = EncodingUtil.split(qop, ",", true);
            // pick the first of the offered options that is supported
            qop = "";
            for (int i = 0; i < offered.length; i ++)
            {
                if (offered[i].equals("auth") || offered[i].equals("auth-int"))
                {
                    qop = offered[i];
                    break;
                }
            }
        }

        // new client nonce, unless a fixed one (prefixed with '*') is set
        if (qop.length() > 0 && !cnonce.startsWith("*"))
        {
            // Seeded from the challenge fields and the clock so each challenge gets a different
            // client nonce; the count restarts at 0.
            cnonce = qop + algorithm + realm + nonce + opaque + System.currentTimeMillis();
            cnonce = hashHex(EncodingUtil.MD5, cnonce);
            nonceCount=0;
        }
    }


    /** Compute the digest response for the current request. */
    public String computeResponse()
    {
        int digestFormat = -1;
        String cnonce = this.cnonce;
        if (cnonce.startsWith("*"))
            cnonce = cnonce.substring(1);

        String a1 = "";
        // Only MD5 variants set a digest format; with any other algorithm a1 stays empty and the
        // format stays -1.
        if (algorithm.startsWith("MD5"))
        {
            digestFormat = EncodingUtil.MD5;
            a1 = username + ":" + realm + ":" + password; // MD5

            // MD5-sess hashes the credentials once more together with both nonces.
            if (algorithm.equals("MD5-sess"))
            {
                a1 = hashHex(digestFormat, a1) + ":" + nonce + ":" + cnonce; // MD5-sess
            }
        }

        String a2 = method + ":" + uri;

        // auth-int also covers the hash of the request body, which is empty when none was given.
        if (qop.equalsIgnoreCase("auth-int"))
        {
            a2 = a2 + ":" + hashHex(digestFormat, EncodingUtil.bytesToString(entityBody));
        }

        String a12 = "";
        a12 += nonce + ":";  // nonce

        if (qop.length() > 0)
        {
            // The nonce count is written as hex from 4 bytes, 8 digits; unlike buildHeader this
            // does not increment it.
            String nc = EncodingUtil.bytesToString(EncodingUtil.transform(EncodingUtil.HEX, EncodingUtil.intToBytes(nonceCount, 4)));

            a12 = a12 + nc + ":" + cnonce + ":" + qop + ":";
        }

        a12 += hashHex(digestFormat, a2);

        return hashPair(digestFormat, hashHex(digestFormat, a1), a12);
    }

    public String buildHeader()
    {
        // Digest username="{0}", realm="{1}", {2}nonce="{3}", uri="{4}", {5}response="{6}"{7}

        if (username.length() == 0 || nonce.length() == 0)
        {
            // Return empty string, no digest
            return "";
        }

        //	Build Authorization header

        StringBuffer sb = new StringBuffer("Digest username=\"" + username + "\"");

        sb.append(", realm=\"" + realm + "\"");

        if (qop.length() > 0)
        {
            sb.append(", qop=\"" + qop + "\"");
        }

        sb.append(", algorithm=\"" + algorithm + "\"");

        sb.append(", uri=\"" + uri + "\"");
        sb.append(", nonce=\"" + nonce + "\"");

        //	the nonce count is incremented for each header built
        byte[] nonceCountHex = EncodingUtil.transform(EncodingUtil.HEX,EncodingUtil.intToBytes(++nonceCount, 4));
        String nc = EncodingUtil.bytesToString(nonceCountHex);
        sb.append(", nc=" + nc);

        String cnonce = this.cnonce;
        if (cnonce.startsWith("*"))
            cnonce = cnonce.substring(1);

        sb.append(", cnonce=\"" + cnonce + "\"");

        sb.append(", response=\"" + computeResponse() + "\"");

        if (opaque.length() > 0)
            sb.append(", opaque=\"" + opaque + "\"");

        return sb.toString();
    }

    private static String parseParam(String headerValue, String param)
    {
        // Finds the first occurrence of "param=" anywhere, so a name that is the tail of another
        // name can match it.
        int valueStart = headerValue.indexOf(param + "=");
        if(valueStart == -1)
            return "";

        valueStart += param.length()+1;
        int valueEnd = -1;

        int quoteCount = 0;
        // A value that starts with a quote skips it; the scan then ends at the first comma outside
        // quotes.
        if (headerValue.charAt(valueStart) == '"')
        {
            // param value in quotes
            quoteCount += 1;
            valueStart += quoteCount;
        }

        for (int i = valueStart; valueEnd == -1 && (i < headerValue.length()); i++)
        {
            switch(headerValue.charAt(i))
            {
                case '"':
                    quoteCount -= 1;
                    break;
                case ',':
                    if (quoteCount == 0)
                    {
                        // not in double quotes => end of param
                        valueEnd = i;
                    }
                    // Steps back over a closing quote just before the ending comma.
                    if (valueEnd > 0 && headerValue.charAt(valueEnd-1) == '"')
                    {
                        valueEnd-=1;
                    }
                    break;
                default:
                    break;
            }
        }
        if (valueEnd == -1)
        {
            // last param: drop the closing quote, if any
            valueEnd = headerValue.length();
            if (valueEnd > valueStart && headerValue.charAt(valueEnd-1) == '"')
                valueEnd-=1;
        }

        return headerValue.substring(valueStart, valueEnd);
    }

    // Delegate hashing, hash hex string
    private static String hashHex(int digestFormat, String s)
    {
        // Hashes the string with the given format, then hex-encodes the digest bytes.
        return EncodingUtil.bytesToString(EncodingUtil.transform(EncodingUtil.HEX,EncodingUtil.transform(digestFormat, EncodingUtil.stringToBytes(s))));
    }

    // Delegate to hashing for two strings separated by ':'
    private static String hashPair(int digestFormat, String left, String right)
    {
        return hashHex(digestFormat, (left + ":" + right));
    }
}
