package app.snapshot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Config {
    public static final Config instance = new Config();

    /** The state of each flag; every flag starts off. */
    public final Map<Flags, Boolean> flagReader = new ConcurrentHashMap<>();

    private Config() {
        for (Flags flag : Flags.values()) {
            flagReader.put(flag, Boolean.FALSE);
        }
    }
}
