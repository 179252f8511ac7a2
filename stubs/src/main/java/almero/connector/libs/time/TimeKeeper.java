package almero.connector.libs.time;

import java.time.Instant;

// SDK stand-in.
public class TimeKeeper {
    public static Instant now() { return Instant.now(); }
}
