package DalroVel;

import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The <code>DatabaseConnection</code> class keeps a list of named databases
 * and parameters and forwards connection events to its listener.
 * Subclasses create the handler used for each accepted socket.
 */
public abstract class DatabaseConnection extends BaseConnection {

	public final static int DEFAULT_LIMIT = 1000;
	private ConnectionListener listener;
	private Vector<Database> databases;
	private Vector<Variable> parameters;
	private int connectionState;
	private boolean opened;
	private Hashtable connections = new Hashtable();
	private boolean traceEnabled;
	private Settings settings;
	private boolean transactionsEnabled;
	private boolean grantEnabled;

	/**
	 * Creates a new DatabaseConnection object.  This method initializes
	 * the object to default values.
	 *
	 * @param listener Listener notified of connection events
	 * @param authenticator Second argument passed to the base connection
	 */
	protected DatabaseConnection(Object listener, Object authenticator) {
		super(listener, authenticator);

		// The listener is kept only when it implements ConnectionListener. Otherwise it stays
		// null, and every event and log forward below is skipped.
		if (listener instanceof ConnectionListener)
			this.listener = (ConnectionListener) listener;
		databases = new Vector();
		parameters = null;
		// -1 means no state has been recorded yet, so the first call to setConnectionState with
		// any other value notifies the other handlers.
		connectionState = -1;
		opened = false;
		traceEnabled = false;
		settings = new Item();
		transactionsEnabled = false; // transaction off by default
		grantEnabled = false; // grant mode off by default
		
		setMode(2);
	}
	/**
	 * Gets the settings for this database connection object.
	 */
    public Settings getSettings() {
    	return settings;
    }
    
    public boolean isTransactionsEnabled() {
    	return transactionsEnabled;
    }
    
	/**
	 * Finds the named database in the list of databases added
	 */
	public Database findDatabase(String name) {
		// Names match ignoring case, and the first match wins. A null name throws as soon as one
		// non-null database is listed.
		if (databases != null) {
			for (int i = 0; i < databases.size(); i++) {
				Database db = databases.get(i);
				if (db != null && name.equalsIgnoreCase(db.getName())) {
					return db;
				}
			}
		}
		return null;
	}

	public void setDatabaseValue(String name, String value) {
		Database db = findDatabase(name);
		if (db != null)
			db.setValue(value);
	}

	/**
	 * Adds a named parameter to this connection.
	 * @param name The name of the parameter variable.
	 * @param value The value of the parameter
	 * @see #createDatabase
	 */
	public void addParameter(String name, String value) {
		// The list is created on the first add. Until then findParameter treats a null list as
		// empty.
		if (parameters == null)
			parameters = new Vector();
		// Duplicate names are appended, not replaced. findParameter returns the one added first.
		Variable param = new Variable("%", name, Variable.toValue(value));
		parameters.add(param);
	}

	/**
	 * Creates a new database by associating a name with a query.
	 *
	 * @param name A string representing the logical name of the database.
	 * @param query The query associated with the database.
	 * @exception DatabaseException Thrown if the name is empty or the database already exists
	 */
	public void createDatabase(String name, String query) throws DatabaseException {
		if (name == null || name.isEmpty()) {
			throw new DatabaseException(Messages.get("The database name cannot be empty."));
		}
		// The check ignores case, so adding "Sales" fails when "sales" already exists.
		Database db = findDatabase(name);
		if (db != null) {
			throw new DatabaseException(Messages.format("The database '{0}' already exists.", new Object[]{name}));
		}
		db = new Database(name, query);
		databases.add(db);
	}
	/**
	 * Opens the connection if it is not already open.
	 *
	 * @exception DatabaseException Thrown if the connection cannot be opened.
	 */
	public void open() throws DatabaseException {
		// Calling open more than once has no further effect. opened is set only after setActive
		// succeeds, so a failed open can be retried.
		if (!opened) {
			try {
				setActive(true);
				opened = true;
			} catch (DatabaseException ex) {
				// Only the message of the caught exception is carried into the new one.
				throw new DatabaseException(DatabaseException.messageOf(ex));
			}
		}
	}

	/**
	 * Method that controls internal client options.
	 */
	@Override
	protected String handleInternalOption(Option option) {
		// For each known option, a query returns the current value as a string, and a set returns
		// "". Unknown names go to settings first, then to the base class.
		if (option.is("InternalDataTrace")) {
			if (option.isQuery()) {
				return "" + traceEnabled;
			}
			traceEnabled = option.getBoolean();
		}
		else if (option.is("EnableTransactions")) {
			if (option.isQuery()) {
				return "" + transactionsEnabled;
			}
			transactionsEnabled = option.getBoolean();			
		}
		else if (option.is("RequireSSL")) {
			if (option.isQuery()) {
				return "" + isSSLRequired();
			}
			// Turning it off drops the certificate; turning it on keeps the one set.
			if (!option.getBoolean())
				setSslCertificate((SslCertificate)null);
		}		
		else if (option.is("EnableGrant")) {
			if (option.isQuery()) {
				return "" + grantEnabled;
			}
			grantEnabled = option.getBoolean();
		}
		else {
			// Names known to settings take precedence over options the base class handles.
			if (settings.has(option.getName())) {
				settings.set(option.getName(), option.getValue());
			}
			else {				
				return super.handleInternalOption(option);
			}
		}
		return "";
	}

	/**
	 * Finds the named parameter, returning null if not found.  This method is
	 * thread-safe and it can be safely called by concurrent requests.
	 *
	 * @param key Key of parameter to find.
	 */
	Variable findParameter(String key) {
		// A missing list or an empty key returns null without taking the lock.
		if (parameters == null || StringUtils.isEmpty(key))
			return null;
		synchronized (lock) {
			for (Iterator i = parameters.iterator(); i.hasNext(); ) {
				Variable param = (Variable) i.next();
				if (key.equalsIgnoreCase(param.getName()))
					return param;
			}
		}
		return null;
	}

	/**
	 * Returns the databases available for the given user; when grants are enabled
	 * only databases granted to the user are included.  This method is
	 * thread-safe and it can be safely called by concurrent requests.
	 *
	 * @param user User the databases are checked against.
	 */
	Vector<Database> filterDatabases(String user) {
		Vector vec = new Vector();
		// An empty user yields an empty list, even when grants are disabled.
		if (databases == null || StringUtils.isEmpty(user))
			return vec;
		synchronized (lock) {
			for (Iterator i = databases.iterator(); i.hasNext(); ) {
				boolean okay = true;
				Database db = (Database) i.next();
				// With grants disabled, every database is included.
				if (grantEnabled && !db.isGranted(user))
					okay = false;
				if (okay)
					vec.add(db);
			}
		}
		return vec;
	}

	/**
	 * Occurs when a client is attempting to connect.  If the method
	 * sets verified[0] to <code>true</code>, then the client connection
	 * will be allowed.  Otherwise, the client connection will be
	 * refused.  This default implementation sets verified[0] equal to
	 * <code>true</code>, allowing all clients.
	 *
	 * @param id A unique identifier assigned to the connection.
	 * @param verified An array with a single element.  Set the
	 *      element to <code>true</code> to allow the client connection,
	 *      set it to <code>false</code> to disconnect it.
	 */	
	public void allowConnection(String id, String user, String password, String ip, String type, boolean[] verified) {
		// This default allows every client, whatever the credentials.
		verified[0] = true;
	}

	/**
	 * Occurs when the client has established a successful connection
	 * to the server.
	 *
	 * @param id A unique identifier assigned to the connection.
	 * @param port Port that was connected
	 * @param ip IP address that initiated the connection
	 */
	@Override
	protected void onConnected(String id, int port, String ip) {
		if (listener != null)
			listener.fireConnected(id, port, ip);
	}

	/**
	 * Occurs when a client is attempting to connect.  If the method
	 * sets verified[0] to <code>true</code>, then the client connection
	 * will be allowed.  Otherwise, the client connection will be
	 * refused.
	 *
	 * This default implementation sets verified[0] equal to
	 * <code>true</code> before notifying the listener.
	 *
	 * @param id A unique identifier assigned to the connection.
	 * @param port Port that was connected
	 * @param verified An array with a single element holding the result
	 */
	@Override
	protected void onConnectionRequest(String id, int port, boolean[] verified) {
		// The default is set before the listener runs, so the listener can refuse the client by
		// writing false.
		verified[0] = true;

		if (listener != null)
			listener.fireConnectionRequest(id, port, verified);
	}

	/**
	 * Occurs when a client disconnects from the server.
	 *
	 * @param id A unique identifier assigned to the connection.
	 * @param code Disconnect code
	 * @param reason Reason for disconnect
	 */
	@Override
	protected void onDisconnected(String id, int code, String reason) {
		connections.remove(id);
		if (listener != null)
			listener.fireDisconnected(id, code, reason);
	}

	/**
	 * Occurs when a client communication error occurs.
	 *
	 * @param id A unique identifier assigned to the connection.
	 * @param code Error code
	 * @param error Error description
	 */
	@Override
	protected void onError(String id, int code, String error) {
		if (listener != null) {			
			listener.fireError(id, code, error);
		}
	}

	/**
	 * Occurs when a client data is received.
	 *
	 * @param id A unique identifier assigned to the connection.
	 * @param data Data that is received.
	 */
	protected void onReceived(String id, byte[] data) {
		if (listener != null)
			listener.fireReceived(id, data);
	}

	/**
	 * Occurs when a client data is sent.
	 *
	 * @param id A unique identifier assigned to the connection.
	 * @param data Data that is sent.
	 */
	protected void onSent(String id, byte[] data) {
		if (listener != null)
			listener.fireSent(id, data);
	}

	/**
	 * Type 0 is prefixed as a request and type 1 as a response. Any other type is logged without a
	 * prefix.
	 */
	public void logMessage(String id, int type, String msg) {
		if (listener != null) {
			if (type == 0)
				msg = "Request: " + msg;
			else if (type == 1)
				msg = "Response: " + msg;
			listener.fireLogs(3, id, 0, msg, null, null);
		}
	}

	/**
	 * Event that occurs when a variable on the server has changed.
	 */
	public void onVariableChanged(String id, String name, String value) {
		// Holding lock orders these notifications with findParameter and filterDatabases, which
		// use the same lock.
		synchronized (lock) {
			if (listener != null)
				listener.fireVariableChanged(id, name, value);
		}
	}

	public void onSSLClientAuthentication(String id, byte[] encryptedPassword, String salt, String iv, String login, boolean[] verified) {
		if (listener != null) {
			listener.fireSSLClientAuthentication(id, encryptedPassword, salt, iv, login, verified);
		}
	}
	
	/**
	 * Creates a connection handler for the given socket.
	 *
	 * @param socket
	 * @param id Identifier
	 */
	@Override
	protected TcpConnection createConnection(Socket socket, String id) {
		// The handler is returned even when start fails. It is only registered in connections, and
		// so only gets state-change notifications, if start succeeds; onDisconnected removes it.
		ConnectionHandler handler = createHandler(socket, id);
		if(handler.start(isSSLRequired())) {
			connections.put(id, handler);
		}
		return handler;
	}

	/**
	 * Creates a connection handler.
	 *
	 * @param socket
	 * @param id Identifier
	 * @return Connection handler
	 */
	abstract ConnectionHandler createHandler(Socket socket, String id);

	/**
	 * Closes the current server connection.
	 *
	 * @exception DatabaseException Thrown if the connection cannot be closed
	 */
	@Override
	public void close() throws DatabaseException {
		// super.close runs first. If it throws, opened stays true.
		super.close();
		synchronized (lock) {
	    	opened = false;
	    }
   }

	public void reportError(String id, int code, String error) {
		super.onError(id, code, error);

		if (listener != null)
			listener.fireError(id, code, error);
	}	

	/**
	 * Handles the response event for a request.
	 *
	 * @param response Response event
	 */
	public void handleResponse(String id, Object response) {
		if (response instanceof ResponseEvent) {
			// A ResponseEvent goes through onError, so the listener sees its code and description
			// as an error.
			onError(id, ((ResponseEvent) response).getCode(), ((ResponseEvent) response).getDescription());
		}
		// Replies are logged only while InternalDataTrace is enabled.
		if (traceEnabled) {
			// all replies are log at response level
			if (response instanceof HeaderEvent) {
				Vector headers = ((HeaderEvent) response).getHeaders();
				StringBuilder text = new StringBuilder();
				if (headers != null) {
					for (int i = 0; i < headers.size(); i++) {
						Object header = headers.get(i);
						if (header != null) {
							// Each header goes on its own CRLF-terminated line. Null headers are
							// skipped, and nothing is logged when no header text results.
							text.append(header.toString()).append("\r\n");
						}
					}
				}
				if (text.length() > 0) {
					logMessage(id, 1, text.toString());
				}
			}
			else if (response instanceof ValueEvent) {
				logMessage(id, 1, "OK");
			}
			else if (response instanceof InfoEvent) {
				logMessage(id, 1, "OK");
			}			
		}
	}

	void setConnectionState(String id, int state) {
		// Only a change of state notifies. The connection that caused it, identified by id, is not
		// notified.
		if (state != connectionState) {
			connectionState = state;
			Enumeration e = connections.keys();
			while (e.hasMoreElements()) {
				String otherId = (String) e.nextElement();
				if (!otherId.equals(id)) {
					ConnectionHandler handler = (ConnectionHandler) connections.get(otherId);
					handler.notifyStateChanged();
				}
			}
		}
	}	

	private boolean isSSLRequired() {
		// SSL is required exactly when a certificate is set.
		return (super.getSslCertificate() != null);
	}
}
