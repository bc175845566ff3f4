/*
 * A DaemonService whose start checks the license before delegating to the base class.
 */
package cdata.jdbc.twitter;

import DalroVel.LicenseManager;
import DalroVel.DaemonService;
import DalroVel.LicenseInfo;

public class twitter2015Daemon extends DaemonService {
    public twitter2015Daemon() {
    }
    @Override
    public void start(String uri) throws Exception {
        int[] days = new int[1];
        // checkRuntimeKey fills days[0]; a positive count marks the daemon licensed, otherwise
        // checkLicense is called, and super.start runs afterwards unless a check throws.
        LicenseManager.checkRuntimeKey(13, this.getClass() ,(String) null, days);
        String daemonName = LicenseInfo.LIC_TYPE_OF_LICENSE(LicenseManager.GetMachineKey());
        if (days[0] > 0) {
            this.licensed = true;
        } else {
            this.checkLicense(daemonName, "Northwind JDBC Driver For Twitter 2015");
        }
        super.start(uri);
    }
}
