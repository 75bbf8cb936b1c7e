// Stand-in for the Storo library (st.lowlevel:storo), which the Maven mirror does not serve.
// Only the members the app calls; see Storo.
package st.lowlevel.storo;

import com.google.gson.Gson;

import java.io.File;

/**
 * Configures and initializes {@link Storo}: StoroBuilder.configure(maxSize).setCacheDirectory(dir)
 * .setGsonInstance(gson).initialize().
 */
public final class StoroBuilder {

    private final long maxSize;
    private File cacheDirectory;
    private Gson gson;

    private StoroBuilder(long maxSize) {
        this.maxSize = maxSize;
    }

    /** @param maxSize bytes the cache may take on disk; the oldest entries go beyond that. */
    public static StoroBuilder configure(long maxSize) {
        return new StoroBuilder(maxSize);
    }

    public StoroBuilder setCacheDirectory(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
        return this;
    }

    public StoroBuilder setGsonInstance(Gson gson) {
        this.gson = gson;
        return this;
    }

    public void initialize() {
        if (cacheDirectory == null) throw new IllegalStateException("Storo needs a cache directory");
        Storo.init(new File(cacheDirectory, Storo.DIRECTORY), maxSize, gson != null ? gson : new Gson());
    }
}
