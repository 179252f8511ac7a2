/*
 * pf4j plugin entry point that hands its wrapper to Plugin and logs its creation.
 */
package almero.connector.couchbase;

import org.pf4j.Plugin;
import org.pf4j.PluginWrapper;

public class CouchbasePlugin extends Plugin {
    public CouchbasePlugin(PluginWrapper wrapper) {
        super(wrapper);
        log.debug("Couchbase Plugin created.");
    }
}
