/*
 * Command-line entry point that checks options in a fixed order and acts on the first one set:
 * print the node id, print the version banner, run the license installer, or otherwise run the
 * daemon. Any exception prints its message and exits with status -1.
 */
package cdata.jdbc.twitter;

import DalroVel.CommandLine;
import DalroVel.LicenseManager;
import DalroVel.CommandLineOptions;

import java.io.InputStreamReader;

public class TwitterDriverMain {
    public static void main(String[] args) {
        try {
            CommandLineOptions options = CommandLine.parse(args);
            if (options.isSet(CommandLine.NODE_ID)) {
                System.out.println(LicenseManager.LIC_GETNODEID());
                return;
            }
            if (options.isSet(CommandLine.VERSION)) {
                System.out.println("\r\nNorthwind JDBC Driver for Twitter 2015 (Build: 15.0.5816.0)\r\nCopyright (c) 2015 Northwind Ltd. - All rights reserved.");
                return;
            }
            if (options.isSet(CommandLine.INSTALL_LICENSE)) {
                twitter2015LicenseInstaller installer = new twitter2015LicenseInstaller();
                // The installer reads its answers from standard input.
                installer.setResponseReader(new InputStreamReader(System.in));
                installer.install();
                return;
            }
            CommandLine.runDaemon(new twitter2015Daemon(), options, "Northwind JDBC Driver For Twitter 2015");
        } catch(Exception e) {
            System.out.println("Error: " + e.getMessage());
            System.exit(-1);
        }
    }
}
