package DalroVel;

/**
 * One channel of a transfer: blocks handed to receive go on to onData while the channel is
 * enabled, with the number of bytes of the announced length still to come.
 */
abstract class DataChannel {
    protected Object code;
    protected Object mainPart;
    private boolean enabled = false;
    private long received = 0;

    DataChannel(Object code, Object mainPart) {
        this.code = code;
        this.mainPart = mainPart;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Starts counting the next transfer from zero.
    void reset() {
        // Without a reset the next transfer's amountLeft would count the earlier bytes.
        received = 0;
    }

    /**
     * Passes a block on; a negative contentLength means the length is unknown, and amountLeft is
     * then -1.
     */
    void receive(byte[] data, String contentType, long contentLength) {
        // Counted even while disabled, so amountLeft stays true after the channel is enabled
        // midway.
        received += data.length;
        if (enabled) {
            onData(data, contentType, contentLength,
                    contentLength < 0 ? -1 : (int) Math.max(contentLength - received, 0));
        }
    }

    protected abstract void onData(byte[] buffer, String contentType, long contentLength, int amountLeft);
}
