package DalroVel;

import java.io.OutputStream;
import java.util.Hashtable;

/**
 * What a ResultFormatter writes for: the response stream, the script's output format and
 * parameters, the channel (feed) attributes, the provider's input and the named items such as
 * _httpheaders.
 */
public class ExecutionContext {
    OutputStream output;
    Script script = new Script();
    private Item channel = new Item();
    private Item providerInput = new Item();
    private Hashtable<String, Item> items = new Hashtable<String, Item>();

    /** The output format ("csv", "tsv"...) and the parameters: tab-separated name=value entries. */
    static class Script {
        /**
         * Both start empty.
         */
        String format = "";
        String parameters = "";
    }

    Item getChannel() {
        return channel;
    }

    Item getProviderInput() {
        return providerInput;
    }

    // The named item, or null when there is none.
    Item getItem(String name) {
        // Names are lowercased on set and on get, so lookup ignores case; a null name throws.
        return items.get(name.toLowerCase());
    }

    void setItem(String name, Item item) {
        items.put(name.toLowerCase(), item);
    }
}
