package almero.connector.commons.log;

import java.util.function.Function;

// SDK stand-in.
public record SimpleLogger(String text) {
    public static SimpleLogger of(Class<?> type) { return new SimpleLogger(type.getSimpleName()); }
    public SimpleLogger entry(String code) { return new SimpleLogger(text + " " + code); }
    public SimpleLogger context(TracingContext ctx) { return entry(ctx.text()); }
    public SimpleLogger with(String key, Object value) { return entry(key + "=" + value); }
    public void debug() { System.err.println("DEBUG " + text); }
    public void info() { System.err.println("INFO " + text); }
    public void warn() { System.err.println("WARN " + text); }
    public <E extends Exception> E error(Function<String, E> exception) { System.err.println("ERROR " + text); return exception.apply(text); }
}
