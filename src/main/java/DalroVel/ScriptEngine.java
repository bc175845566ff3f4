package DalroVel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The engine context an operation or script runs in. It holds named items: "_input" (the inputs,
 * read by get/getInput/getValue/getAttribute/getProperty, "" when missing), "_connection" (the
 * connection's settings, shared by every context made from the same settings) and "_query" (the
 * statement's table, limit and the like); a script adds its own items ("out", "toOut"). The current
 * output row is written by setAttribute/setOutput/setColumn and pushed by pushItem/pushOutput/
 * emitRow, either to a RowListener or into the rows that runScript and queryItems return.
 * OperationContext, OperationSettings, ConnectionSettings, ScriptContext, RequestContext,
 * ProcedureContext, Session and ConfigSession are this class under the names callers use; a context
 * is made as a ScriptContext, which is all of them.
 */
public abstract class ScriptEngine implements LanguageService, ServiceLocator, ConfigSource {

  /** rsb:call's operations by lower-cased name. */
  private static Hashtable<String, Class<? extends Operation>> operations =
      new Hashtable<String, Class<? extends Operation>>();

  static {
    registerOperation("twitteradoTestConnection", TestConnectionProcedure.class);
    registerOperation("twitteradoOperation", TwitterOperation.class);
    registerOperation("twitteradoGetAccessToken", TwitterOperation.class);
  }

  protected Hashtable<String, Item> items = new Hashtable<String, Item>();
  protected Item output = new Item();
  protected Item params = null;
  protected RowListener listener = null;
  protected Vector<Item> rows = new Vector<Item>();
  protected int pushed = 0;

  protected ScriptEngine() {
    setItem("_input", new Item());
    setItem("_connection", new Item());
    setItem("_query", new Item());
  }

  // ---- the operation registry of rsb:call

  /** Makes rsb:call op="name" (any case) run a new instance of the class. */
  public static void registerOperation(String name, Class<? extends Operation> operation) {
    operations.put(name.toLowerCase(), operation);
  }

  /** A new instance of the operation registered under the name; an unknown name throws. */
  public static Operation createOperation(String name) throws CatalogException {
    Class<? extends Operation> type = name == null ? null : operations.get(name.trim().toLowerCase());
    if (type == null) {
      throw new ScriptException("rsb:call", "Unknown operation '" + name + "'.");
    }
    try {
      return type.newInstance();
    } catch (Exception e) {
      throw new ScriptException("rsb:call", "Cannot create the operation '" + name + "': " + TextUtil.describe(e));
    }
  }

  // ---- named items

  public Item getItem(String name) {
    return name == null ? null : items.get(name.toLowerCase());
  }

  public void setItem(String name, Item item) {
    items.put(name.toLowerCase(), item);
  }

  public Item getSettings(String name) {
    return getItem(name);
  }

  public Item getChild(String name) {
    return getItem(name);
  }

  public Item getConfiguration(String name) {
    return getItem(name);
  }

  /** "language.service" is this context's items; no other service is known. */
  public Object getService(String name) {
    return "language.service".equalsIgnoreCase(name) ? this : null;
  }

  public ConfigSource getRoot() {
    return this;
  }

  public ScriptEngine getProperties() {
    return this;
  }

  public Item getInputs() {
    return getItem("_input");
  }

  // ---- inputs

  /** The first value of the input, or "" when there is none. */
  public String get(String name) {
    String value = getInputs().get(name);
    return value == null ? "" : value;
  }

  public String getInput(String name) {
    return get(name);
  }

  public String getValue(String name) {
    return get(name);
  }

  public String getAttribute(String name) {
    return get(name);
  }

  public String getProperty(String name) {
    return get(name);
  }

  public int getValueCount(String name) {
    return getInputs().getCount(name);
  }

  public String getValueAt(String name, int index) {
    String value = getInputs().getValue(name, index);
    return value == null ? "" : value;
  }

  /** Sets an input (a connection property, on the driver's settings). */
  public void setProperty(String name, String value) {
    getInputs().set(name, value);
  }

  /** Takes the inputs set so far as the "_connection" settings. */
  public void initialize() {
    getItem("_connection").copyFrom(getInputs(), true);
  }

  /** The parameters an operation builds for the operation it invokes (initially empty). */
  public Item getParams() {
    if (params == null) {
      params = new Item();
    }
    return params;
  }

  public Item createItem() {
    return new Item();
  }

  // ---- the current output row

  public void setAttribute(String name, String value) {
    output.set(name, value);
  }

  public void setOutput(String name, String value) {
    output.set(name, value);
  }

  public void setOutputAttribute(String name, String value) {
    output.set(name, value);
  }

  /** Sets value number index of an output column (0 replaces, a higher one appends). */
  public void setColumn(String name, String value, int index) {
    if (index <= 0) {
      output.set(name, value);
    } else {
      output.add(name, value);
    }
  }

  public Item getCurrentItem() {
    return output;
  }

  public Item getItem() {
    return output;
  }

  public Item getResult() {
    return output;
  }

  /** This context as the settings an HTTP object reads (timeout, proxy, firewall, log file). */
  public ConnectionSettings getOutput() {
    return (ConnectionSettings) this;
  }

  public ConnectionSettings getConnection() {
    return (ConnectionSettings) this;
  }

  public ConnectionSettings getConnectionInfo() {
    return (ConnectionSettings) this;
  }

  /** Pushes the current row and starts an empty one. */
  public void pushItem() throws CatalogException {
    Item row = output;
    output = new Item();
    push(row);
  }

  public void pushOutput() throws CatalogException {
    pushItem();
  }

  public void emitRow() throws CatalogException {
    pushItem();
  }

  /** Hands a row to the listener, or keeps it among the rows when there is none. */
  public void push(Item row) throws CatalogException {
    pushed++;
    if (listener != null) {
      listener.addRow(row);
    } else {
      rows.add(row);
    }
  }

  /** The rows pushed so far without a listener. */
  public Vector<Item> getRows() {
    return rows;
  }

  // ---- running operations and scripts

  /**
   * A new context on the same items (the same "_connection" and "_query") whose inputs are the
   * given item and whose pushed rows go to the listener (kept among its rows when null).
   */
  public ScriptContext newContext(Settings inputs, RowListener listener) {
    ScriptContext context = new ScriptContext();
    for (Enumeration<String> e = items.keys(); e.hasMoreElements(); ) {
      String key = e.nextElement();
      context.items.put(key, items.get(key));
    }
    Item input = new Item();
    if (inputs instanceof Item) {
      input = (Item) inputs;
    } else if (inputs != null) {
      input.copyFrom(inputs, true);
    }
    context.setItem("_input", input);
    context.listener = listener;
    return context;
  }

  /** A new context on this one's "_connection", with empty "_input" and "_query". */
  public ScriptContext newContext() {
    ScriptContext context = newContext(new Item(), null);
    context.setItem("_query", new Item());
    return context;
  }

  /**
   * Runs the operation on the context. An operation that sets outputs but pushes no row (a
   * procedure such as TestConnectionProcedure) has its output row pushed once.
   */
  public static void run(Operation operation, ScriptContext context) throws CatalogException {
    try {
      operation.perform(context);
    } catch (CatalogException e) {
      throw e;
    } catch (RuntimeException e) {
      throw new OperationException(TextUtil.describe(e));
    }
    if (context.pushed == 0 && context.output.size() > 0) {
      context.pushItem();
    }
  }

  /** Runs the operation with params as its inputs; each row it pushes goes to the listener. */
  public void invokeOperation(Operation operation, Settings params, RowListener listener) throws CatalogException {
    run(operation, newContext(params, listener));
  }

  public void execute(Operation operation, Settings params, RowListener listener) throws CatalogException {
    invokeOperation(operation, params, listener);
  }

  /** Runs the operation with request as its inputs and returns the rows it pushes. */
  public Item[] queryItems(Operation operation, Settings request) throws CatalogException {
    ScriptContext context = newContext(request, null);
    run(operation, context);
    return context.rows.toArray(new Item[context.rows.size()]);
  }

  /**
   * Runs a script for a method (GET, POST, UPDATE, DELETE; any for a script without nested
   * method scripts) on this context and returns the rows it pushes (rsb:push). rsb:throw throws a
   * ScriptException with the script's code and text.
   */
  public Vector<Item> runScript(String script, String method) throws CatalogException {
    ScriptNode root = ScriptParser.parse(script);
    ScriptOutput out = new ScriptOutput(this, method);
    rows = new Vector<Item>();
    out.writeChildren(root);
    return rows;
  }
}
