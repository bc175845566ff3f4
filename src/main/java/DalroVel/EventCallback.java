/*
 * Declares the callbacks a listener implements to receive messages, entries, entry ends, warnings,
 * status and progress codes, errors, properties, flag arrays, records and data chunks. Each method
 * takes its payload as arguments and returns nothing.
 */
package DalroVel;

public abstract interface EventCallback{

	public abstract void onMessage(int code, String text);

	public abstract void onEntry(String name, int code, String text);

	public abstract void onWarning(int code, String text);

	public abstract void onStatus(int code);

	public abstract void onError(int code, String text);

	public abstract void onProperty(String name, String value);

	public abstract void onFlags(String name, boolean flags[]);

	public abstract void onRecord(String first, String second, String third, String fourth, String fifth, boolean flag);

	public abstract void onProgress(int code);

	public abstract void onEntryEnd(String name, int code, String text);

	public abstract void onData(int code, long position, int length, byte data[]);
}
