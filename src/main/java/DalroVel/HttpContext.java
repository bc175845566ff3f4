package DalroVel;

import java.io.IOException;

/**
 * The HTTP request being served when the engine runs inside a web host (none when it runs as a
 * JDBC driver).
 */
interface HttpContext {
    Request getRequest();

    /**
     * Headers, body, path, query and CGI-style server variables of the request being served.
     */
    interface Request {
        String getHeader(String name);

        String readBody() throws IOException;

        // A CGI-style server variable such as HTTPS or HTTP_HOST, "" when unset.
        String getServerVariable(String name);

        String getRequestPath();

        String getQueryString();
    }
}
