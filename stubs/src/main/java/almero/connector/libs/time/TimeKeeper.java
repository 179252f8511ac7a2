package almero.connector.libs.time;

import java.time.Instant;

// Host SDK stand-in.
public class TimeKeeper {
    public static Instant now() { return Instant.now(); }
}
