package DalroVel;

/**
 * One mail address with its display name, the character set of that name, and its type (the
 * list it belongs to, e.g. To or Cc).
 */
class MailAddress {
    private final String displayName;
    private final String address;
    private final String charset;
    private final int addressType;

    MailAddress(String displayName, String address, String charset, int addressType) {
        // Null name and address become empty, so getFormatted never prints "null".
        this.displayName = displayName == null ? "" : displayName;
        this.address = address == null ? "" : address;
        this.charset = charset;
        this.addressType = addressType;
    }

    int getAddressType() {
        return addressType;
    }

    /**
     * "name" <address>, or the bare address when there is no name; the name is quoted when it
     * holds characters that would split the list, e.g. "Doe, Jane" <jane@example.com>.
     */
    String getFormatted() {
        if (displayName.length() == 0)
            return address;
        String name = displayName;
        // Names of letters, digits, spaces and dots stay unquoted; backslashes are escaped before
        // quotes, so the backslash added before a quote is not doubled.
        if (name.matches(".*[,;<>\"()@:\\[\\]\\\\].*"))
            name = "\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return name + " <" + address + ">";
    }
}
