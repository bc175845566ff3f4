package cdata.jdbc.twitter;

import DalroVel.DriverException;
import DalroVel.LicenseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Installs a licence key for this machine: asks for the owner's name, e-mail and the key, then
 * checks the key. No key verifies in this build, so every install is refused and nothing is written.
 */
public class twitter2015LicenseInstaller {
    private BufferedReader responses;

    public void setResponseReader(Reader reader) {
        this.responses = new BufferedReader(reader);
    }

    public void install() throws IOException, DriverException {
        System.out.println("Northwind JDBC Driver for Twitter 2015 - license installation");
        System.out.println("Node id: " + LicenseManager.LIC_GETNODEID());
        String name = ask("Name: ");
        String email = ask("Email: ");
        String key = ask("License key: ");
        // End of input reads as "", so a closed reader ends here with this message.
        if (key.isEmpty())
            throw new DriverException("No license key was entered.");
        // The message names the e-mail when the name was left empty.
        if (!LicenseManager.verifyKey(key))
            throw new DriverException("The license key for " + (name.isEmpty() ? email : name)
                    + " is not valid for this machine (node id " + LicenseManager.LIC_GETNODEID() + ").");
    }

    private String ask(String prompt) throws IOException {
        // setResponseReader must be called before install.
        if (responses == null)
            throw new IOException("The installer has no response reader.");
        System.out.print(prompt);
        // The prompt has no newline, so it is flushed before readLine blocks.
        System.out.flush();
        String line = responses.readLine();
        return line == null ? "" : line.trim();
    }
}
