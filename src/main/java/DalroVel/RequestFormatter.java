package DalroVel;

/**
 * Turns a parsed SQL statement into the parameters of a remote request.
 */
interface RequestFormatter {
    /**
     * Any failure to map the statement is thrown as CatalogException.
     */
    RequestParams format(RemoteRequest request, SqlStatement sqlStatement) throws CatalogException;
}
