package almero.connector.commons.log;

import almero.connector.source.ZeePath;

// SDK stand-in.
public record TracingContext(String text) {
    public static TracingContext inventory(String code) { return new TracingContext("inventory " + code); }
    public static TracingContext extractItem(String code, ZeePath path) { return new TracingContext("extractItem " + code + " " + path); }
    public static TracingContext newConnector(String code) { return new TracingContext("newConnector " + code); }
}
