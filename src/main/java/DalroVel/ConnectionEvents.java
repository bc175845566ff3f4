/*
 * Declares the callbacks a connection raises while it runs: status, request and response lines,
 * codes, warnings and headers, user checks and authentication, messages, progress, general events
 * and raw data. A listener supplies every method; boolean arrays such as flags let the callee pass
 * results back.
 */
package DalroVel;

/**
 * Callbacks a connection raises while it runs.
 */
public interface ConnectionEvents {
	public void onStatus(int code, String reason);

	public void onRequestLine(String method, int version, String resource);

	public void onResponseLine(int statusCode, String reason);

	public void onCode(int status);

	public void onWarning(int code, String hdr); 	

	public void onHeader(String name, String value);

	public void onCheck(String userName, boolean[] flags);

	public void onAuth(String authType, String userName, String passCode, String salt, String iv, boolean isEncoded);

	public void onSecureAuth(byte[] encPass, String type, String salt, String iv, boolean[] flags);

	public void onMessage(String text);

	public void onProgress(int sent);

	public void onEvent(String connID, int category, String message);

	public void onData(int logID, long id, int len, byte[] data);
}
