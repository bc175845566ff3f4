/*
 * Splits a comma- or semicolon-separated address string into display-name and address pairs, and
 * keeps a MailAddress list in step with it. addAddresses drives one parser: each hasNext call
 * resumes from the saved position and state, fills address and displayName, and the getters then
 * read them, so a getter call belongs after a hasNext that returned true. joinAddressesByType goes
 * the other way and renders the entries of one type back into a single string.
 */
package DalroVel;

import java.util.Vector;

class AddressListParser {
    /**
     * Kept across hasNext calls, so the scan of the next entry resumes in state 0 after a
     * separator.
     */
    private int state = 0;
    private int position = 0;
    private int length = 0;
    private char[] chars = null;
    private String address = "";
    private String displayName = "";

    public static void addAddresses(Vector addressList, String addresses, int addressType) {
        // Walks backwards so that removing index i never shifts the entries still to be visited.
        // All earlier entries of this type are dropped before the parsed ones are appended.
        for (int i = addressList.size() - 1; i >= 0; i--) {
            if (((MailAddress) addressList.get(i)).getAddressType() == addressType) {
                addressList.removeElementAt(i);
            }
        }
        AddressListParser parser = new AddressListParser(addresses);
        while (parser.hasNext()) {
            addressList.add(new MailAddress(parser.getDisplayName(), parser.getAddress(), "", addressType));
        }
    }

    public static String joinAddressesByType(Vector addressList, int addressType) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < addressList.size(); i++) {
            MailAddress address = (MailAddress) addressList.elementAt(i);
            if (address.getAddressType() == addressType) {
                if (buffer.length() != 0) {
                    buffer.append(", ");
                }
                buffer.append(address.getFormatted());
            }
        }
        return buffer.toString();
    }

    AddressListParser(String addresses) {
        this.chars = addresses.toCharArray();
        this.length = this.chars.length;
    }

    public boolean hasNext() {
        if (this.position == this.length) {
            return false;
        }
        // Cleared first so that an entry with no '<' part does not report the previous entry's
        // display name.
        this.address = "";
        this.displayName = "";
        int startIndex = this.position;
        int endIndex = this.position;
        int inQuote = 0;
        while (this.position < this.length) {
            char c = this.chars[this.position++];
            // Whitespace is skipped before endIndex moves, so trailing blanks never enter a span.
            // Inner blanks survive once a later character moves endIndex past them.
            if (Character.isWhitespace(c)) continue;
            // state 0: between entries, 1: reading a name or address, 2: reading the address after '<'
            switch (this.state) {
                case 0: {
                    if (c == ',' || c == ';') continue;
                    // There is no break, so the first character of an entry falls through into
                    // case 1 and is examined there too; for example, a leading quote toggles
                    // inQuote.
                    startIndex = this.position - 1;
                    this.state = 1;
                }
                case 1: {
                    // A '<' starts the address part only when name text precedes it and no quote
                    // is open. A bare '<addr>' entry stays in state 1, and its brackets are
                    // trimmed at the separator.
                    if (c == '<' && endIndex > startIndex && inQuote == 0) {
                        if (this.chars[startIndex] == '\"') {
                            ++startIndex;
                        }
                        if (this.chars[endIndex - 1] == '\"') {
                            --endIndex;
                        }
                        this.displayName = new String(this.chars, startIndex, endIndex - startIndex);
                        startIndex = this.position - 1;
                        this.state = 2;
                    } else if (!Character.isWhitespace(c)) {
                        if (c == '\"') {
                            inQuote = inQuote == 0 ? 1 : 0;
                        }
                        if (inQuote == 0 && (c == ',' || c == ';')) {
                            if (this.chars[startIndex] == '<') {
                                ++startIndex;
                            }
                            if (this.chars[endIndex - 1] == '>') {
                                --endIndex;
                            }
                            this.address = new String(this.chars, startIndex, endIndex - startIndex);
                            this.state = 0;
                            return true;
                        }
                        // Inside quotes a backslash skips the next character, so an escaped quote
                        // or comma neither closes the quote nor ends the entry.
                        if (c == '\\' && inQuote != 0 && this.position < this.length) {
                            ++this.position;
                        }
                    }
                    break;
                }
                case 2: {
                    // Everything up to the next separator belongs to the address, and endIndex
                    // follows the last character read.
                    if (Character.isWhitespace(c) || c != ',' && c != ';') {
                        endIndex = this.position;
                        continue;
                    }
                    if (this.chars[startIndex] == '<') {
                        ++startIndex;
                    }
                    if (this.chars[endIndex - 1] == '>') {
                        --endIndex;
                    }
                    this.address = new String(this.chars, startIndex, endIndex - startIndex);
                    this.state = 0;
                    return true;
                }
            }
            endIndex = this.position;
        }
        // Input that ends without a separator makes the remaining span the address, with one
        // leading '<' and one trailing '>' removed. displayName keeps any value the '<' branch set
        // during this call.
        if (startIndex != endIndex) {
            if (this.chars[startIndex] == '<') {
                ++startIndex;
            }
            if (this.chars[endIndex - 1] == '>') {
                --endIndex;
            }
            this.address = new String(this.chars, startIndex, endIndex - startIndex);
        }
        return startIndex != endIndex;
    }

    public String getAddress() {
        return this.address;
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
