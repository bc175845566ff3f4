/*
 * Copies an OData request into RequestParams. It sets the statement's path and query, the posted
 * body and the request link from the current HTTP context, and every where key that starts with
 * '$' as an odata: parameter. The body and link inputs are set only when ContextHolder has a
 * current request.
 */
package DalroVel;

import java.io.IOException;

class ODataFormatter
        implements RequestFormatter {
    private static String atomContentType = "application/atom+xml";
    private static String jsonContentType = "application/json";

    @Override
    public RequestParams format(RemoteRequest request, SqlStatement sqlStatement) throws CatalogException {
        String path = sqlStatement.getPath();
        String filter = sqlStatement.getQuery();
        RequestParams params = request.getParams();
        params.set("odata:path", path);
        params.set("odata:query", filter);
        HttpContext context = ContextHolder.getCurrent();
        if (context != null && context.getRequest() != null) {
            String contentType = context.getRequest().getHeader("Content-Type");
            try {
                if (contentType != null) {
                    // contains lets a Content-Type that carries parameters such as a charset still
                    // match. An Atom body is stored under both odata:postdata and atom:postdata,
                    // and any other content type stores no body.
                    if (contentType.contains(atomContentType)) {
                        String value = context.getRequest().readBody();
                        params.setInput("odata:postdata", value);
                        params.setInput("atom:postdata", value);
                    } else if (contentType.contains(jsonContentType)) {
                        params.setInput("json:postdata", context.getRequest().readBody());
                    }
                }
                // The link is the scheme, '://', the HTTP_HOST value and the request path, plus
                // '?' and the query string only when the query string is non-empty. The scheme is
                // https when the HTTPS variable equals on in any letter case.
                String httpType = "http";
                if (context.getRequest().getServerVariable("HTTPS").toLowerCase().equals("on")) {
                    httpType = "https";
                }
                String link = httpType + "://" + context.getRequest().getServerVariable("HTTP_HOST") + context.getRequest().getRequestPath();
                String queryString = context.getRequest().getQueryString();
                if (!StringHelper.isEmpty(queryString)) {
                    link = link + "?" + queryString;
                }
                params.setInput("odata:link", link);
            } catch (IOException e) {
                throw new CatalogException("odata", StringHelper.describe(e));
            }
        }
        String[] whereKeys = sqlStatement.getWhereKeys();
        for (int j = 0; j < whereKeys.length; j++) {
            String key = whereKeys[j];
            // Where keys without a leading '$' are not passed on.
            if (key == null || key.charAt(0) != '$') continue;
            String[] values = sqlStatement.getWhereValues(key);
            // Example: $top with values {10} adds odata:top=10, and $orderby with {a, b} adds
            // odata:orderby=a and odata:orderby#=b. A key with no values is added with an empty
            // value.
            key = "odata:" + key.substring(1);
            if (values.length == 0) {
                params.add(key, "");
                continue;
            }
            for (int i = 0; i < values.length; ++i) {
                if (i == 0) {
                    params.add(key, values[i]);
                    continue;
                }
                params.add(key + "#", values[i]);
            }
        }
        return null;
    }
}
