package DalroVel;

import java.io.IOException;

class ODataFormatter
        implements RequestFormatter {
    private static String atomContentType = "application/atom+xml";
    private static String jsonContentType = "application/json";

    @Override
    public RequestParams format(RemoteRequest request, SqlStatement sqlStatement) throws CatalogException {
        RequestParams parms;
        String path = sqlStatement.getPath();
        String filter = sqlStatement.getQuery();
        parms = request.getParams();
        parms.set("odata:path", path);
        parms.set("odata:query", filter);
        HttpContext context = ContextHolder.getCurrent();
        if (context != null && context.getRequest() != null) {
            String contentType = context.getRequest().getHeader("Content-Type");
            try {
                if (contentType != null) {
                    if (contentType.contains(atomContentType)) {
                        String value = context.getRequest().readBody();
                        parms.setInput("odata:postdata", value);
                        parms.setInput("atom:postdata", value);
                    } else if (contentType.contains(jsonContentType)) {
                        parms.setInput("json:postdata", context.getRequest().readBody());
                    }
                }
                String httpType = "http";
                if (context.getRequest().getServerVariable("HTTPS").toLowerCase().equals("on")) {
                    httpType = "https";
                }
                String link = httpType + "://" + context.getRequest().getServerVariable("HTTP_HOST") + context.getRequest().getRequestPath();
                String queryString = context.getRequest().getQueryString();
                if (!StringHelper.isEmpty(queryString)) {
                    link = link + "?" + queryString;
                }
                parms.setInput("odata:link", link);
            } catch (IOException e) {
                throw new CatalogException("odata", StringHelper.describe(e));
            }
        }
        String[] wheres = sqlStatement.getWhereKeys();
        for (int j = 0; j < wheres.length; j++) {
            String wkey = wheres[j];
            if (wkey == null || wkey.charAt(0) != '$') continue;
            String[] vals = sqlStatement.getWhereValues(wkey);
            wkey = "odata:" + wkey.substring(1);
            if (vals.length == 0) {
                parms.add(wkey, "");
                continue;
            }
            for (int i = 0; i < vals.length; ++i) {
                if (i == 0) {
                    parms.add(wkey, vals[i]);
                    continue;
                }
                parms.add(wkey + "#", vals[i]);
            }
        }
        return null;
    }
}
