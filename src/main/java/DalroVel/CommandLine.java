package DalroVel;

import java.util.Arrays;
import java.util.List;

/** Parses the command line of the driver's jar and runs its daemon. */
public class CommandLine {
  public static final String NODE_ID = "nodeid";
  public static final String VERSION = "version";
  public static final String INSTALL_LICENSE = "install";
  public static final String HOST = "host";
  public static final String PORT = "port";
  public static final String DATABASE = "database";
  public static final String CONFIG = "config";

  private static final List<String> FLAGS = Arrays.asList(NODE_ID, VERSION, INSTALL_LICENSE);
  private static final List<String> VALUED = Arrays.asList(HOST, PORT, DATABASE, CONFIG);

  /** Options are -name (or --name); host, port, database and config take the next argument. */
  public static CommandLineOptions parse(String[] args) {
    CommandLineOptions options = new CommandLineOptions();
    for (int i = 0; i < args.length; i++) {
      // Strips one or two leading dashes and lowercases, so -Host and --HOST both give host.
      String name = args[i].replaceFirst("^--?", "").toLowerCase();
      // An argument the stripping leaves unchanged, such as a bare value, is refused, as is an
      // unknown name.
      if (name.equals(args[i]) || !(FLAGS.contains(name) || VALUED.contains(name)))
        throw new IllegalArgumentException("Unknown option: " + args[i]);
      if (FLAGS.contains(name)) {
        // Flags store an empty value, so isSet is what tells they were given.
        options.add(name, "");
      } else if (i + 1 < args.length) {
        // The next argument is the value even if it starts with a dash.
        options.add(name, args[++i]);
      } else {
        throw new IllegalArgumentException("The option " + args[i] + " needs a value.");
      }
    }
    return options;
  }

  /**
   * Gives the daemon the databases (name=connection string) and config settings, builds its URI
   * from host and port and starts it; start serves until the daemon is stopped.
   */
  public static void runDaemon(DaemonService daemon, CommandLineOptions options, String product) throws Exception {
    String host = options.get(HOST, "localhost");
    // A value that is not a number gives -1 and fails the range check.
    int port = TextUtil.toInt(options.get(PORT, "3306"), -1);
    if (port < 0 || port > 65535)
      throw new IllegalArgumentException("The port must be a number from 0 to 65535.");
    for (String db : options.getAll(DATABASE)) {
      int eq = db.indexOf('=');
      // eq < 1 also refuses an empty name, as in =x.
      if (eq < 1)
        throw new IllegalArgumentException("A database is given as name=connection string: " + db);
      // Only the first = splits, so the connection string may hold = itself.
      daemon.createDatabase(db.substring(0, eq).trim(), db.substring(eq + 1));
    }
    for (String setting : options.getAll(CONFIG))
      daemon.config(setting);
    daemon.findParameter("version_comment").setValue(product);
    String uri = "mysql://" + host + ":" + port + "/";
    daemon.start(uri);
  }
}
