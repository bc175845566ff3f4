/*
 * Timer whose cancelTimer stops it and discards its scheduled tasks.
 */
package DalroVel;

import java.util.Timer;

class CancellableTimer extends Timer {

    /**
     * Cancels the timer
     */
    public void cancelTimer() {
        this.cancel();
    }
}
