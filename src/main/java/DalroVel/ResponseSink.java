/*
 * Declares fifteen callbacks, one for each kind of result a caller reports, from status codes,
 * messages, warnings and errors to records, column details, links and raw byte blocks. Each takes
 * plain values and returns nothing, so an implementer must keep whatever it needs itself.
 */
package DalroVel;

public interface ResponseSink {

	void handleCode(int iStatusCode);
	void handleMessage(int iStatusCode, String sStatusMessage);
	void handleEntry(String sLabel, int iIndex, String sElement);
	void handleWarning(int iStatusCode, String sStatusMessage);
	void handleOption(int iWarningCode, String sWarningMessage, String sOptionType, boolean bOptionRemoved);
	void handleError(int iErrorCode, String sErrorMessage);
	void handleRecord(String hint, String sID, String name, String sAlias, boolean[] columnsNil);
	void handleDetail(String hint, String name, String type, String readOnly, int length, String description, String precision, String caption, String displayText, String nil);
	void handleFailure(int iErrorCode, String sErrorMessage);
	void handleLink(String name, String sID, String value, int number, String list);
	void handleStart();
	void handleFull(int number, String id, String type, String sUrl, String hubUrl, String[] view, String aliases, long len, boolean[] booleans);
	void handleFlag(String name, String id, boolean[] booleans);
	void handleEnd();
	void handleBlob(int len, String list, String id, long t, int number, byte[] bytes, boolean[] booleans);
}
