package DalroVel;

import static org.junit.Assert.*;

import java.io.IOException;
import org.junit.After;
import org.junit.Test;

public class ODataFormatterTest {

    /**
     * Each test resets the current context so a context set by one test does not reach the next.
     */
    @After
    public void clearContext() {
        ContextHolder.setCurrent(null);
    }

    private static RequestParams format(String sql) throws Exception {
        RemoteRequest request = new RemoteRequest();
        new ODataFormatter().format(request, SqlStatement.parse(sql));
        return request.getParams();
    }

    @Test
    public void requestAndStatementBecomeODataParameters() throws Exception {
        // Bracketed $ columns become odata: parameters, and a repeated $select keeps every value
        // in order. Plain conditions such as Region go only into odata:query.
        RequestParams params = format("SELECT * FROM Customers WHERE [$top] = '10' AND [$orderby] = 'Name'"
                + " AND Region = 'EU' AND [$select] = 'Id' AND [$select] = 'Name'");
        assertEquals("Customers", params.get("odata:path"));
        assertTrue(params.get("odata:query").contains("Region"));
        assertEquals("10", params.get("odata:top"));
        assertEquals("Name", params.get("odata:orderby"));
        assertArrayEquals(new String[] {"Id", "Name"}, params.getValues("odata:select"));
        assertNull(params.get("odata:Region"));
        // With no current request there is no post data.
        assertNull(params.get("odata:postdata"));
    }

    @Test
    public void servedRequestAddsPostDataAndLink() throws Exception {
        // HTTPS returns "ON", so the link is https. Every other server variable returns
        // example.com, which supplies the host.
        ContextHolder.setCurrent(new HttpContext() {
            public Request getRequest() {
                return new Request() {
                    public String getHeader(String name) {
                        return name.equals("Content-Type") ? "application/json; charset=utf-8" : null;
                    }
                    public String readBody() throws IOException {
                        return "{\"Name\":\"x\"}";
                    }
                    public String getServerVariable(String name) {
                        return name.equals("HTTPS") ? "ON" : "example.com";
                    }
                    public String getRequestPath() {
                        return "/odata/Customers";
                    }
                    public String getQueryString() {
                        return "$top=1";
                    }
                };
            }
        });
        RequestParams params = format("SELECT * FROM Customers");
        // The JSON content type files the body under json:postdata. The link joins scheme, host,
        // request path and query string.
        assertEquals("{\"Name\":\"x\"}", params.get("json:postdata"));
        assertEquals("https://example.com/odata/Customers?$top=1", params.get("odata:link"));
    }
}
