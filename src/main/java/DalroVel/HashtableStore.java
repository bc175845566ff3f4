package DalroVel;

import java.util.Hashtable;

interface HashtableStore
{
    /**
     * Loads an array of tables by key.
     */
    Hashtable[] load(String key);

    void store(String key, Hashtable[] value);
}
