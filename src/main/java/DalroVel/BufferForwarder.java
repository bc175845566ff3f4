/*
 * Data channel that passes each received buffer to an optional ByteSink, and is enabled exactly
 * while a sink is set.
 */
package DalroVel;

class BufferForwarder extends DataChannel {

    ByteSink sink = null;

    public BufferForwarder(Object code, Object mainPart) {
        super(code, mainPart);
    }

    public void setSink(ByteSink sink) {
        this.sink = sink;
        this.setEnabled(this.sink != null);
    }

    public void resetSink() {
        this.reset();
        setSink(null);
    }

    @Override
    protected void onData(byte[] buffer, String contentType, long contentLength,
                          int amountLeft) {
        // The content type, length and remaining count are not used; the whole buffer goes to the
        // sink.
        if (null != this.sink) {
            sink.write(buffer);
        }
    }
}
