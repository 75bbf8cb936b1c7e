// Stand-in for the Storo library (st.lowlevel:storo), which the Maven mirror does not serve.
// Only the members the app calls: a disk cache of Gson-serialised objects, each with an expiry.
package st.lowlevel.storo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * One file per key (named by the key's SHA-1) in the folder "storo" of the configured directory,
 * holding {"key", "expiry" (epoch ms), "value" (Gson JSON)}. An expired entry stays readable until
 * it is deleted or overwritten. Initialize with {@link StoroBuilder} first.
 */
public final class Storo {

    static final String DIRECTORY = "storo";

    private static File directory;
    private static long maxSize;
    private static Gson gson;

    private Storo() {
    }

    static synchronized void init(File directory, long maxSize, Gson gson) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IllegalStateException("Cannot create the Storo directory " + directory);
        }
        Storo.directory = directory;
        Storo.maxSize = maxSize;
        Storo.gson = gson;
    }

    /** Stores value under key, expiring expiryMillis ms from now. */
    public static synchronized void put(String key, Object value, long expiryMillis) {
        JsonObject entry = new JsonObject();
        entry.addProperty("key", key);
        entry.addProperty("expiry", System.currentTimeMillis() + expiryMillis);
        entry.add("value", gson().toJsonTree(value));
        write(key, entry);
        trim();
    }

    /** The value under key read as type, expired or not; null when there is none. */
    public static synchronized <T> T get(String key, Type type) {
        JsonObject entry = read(key);
        return entry == null ? null : gson().<T>fromJson(entry.get("value"), type);
    }

    public static synchronized boolean contains(String key) {
        return file(key).isFile();
    }

    /** True when the entry has expired, or there is none. */
    public static synchronized boolean hasExpired(String key) {
        JsonObject entry = read(key);
        return entry == null || System.currentTimeMillis() >= entry.get("expiry").getAsLong();
    }

    /** Lets the entry under key expire expiryMillis ms from now (0: now). */
    public static synchronized void setExpiry(String key, long expiryMillis) {
        JsonObject entry = read(key);
        if (entry == null) return;
        entry.addProperty("expiry", System.currentTimeMillis() + expiryMillis);
        write(key, entry);
    }

    public static synchronized void delete(String key) {
        File file = file(key);
        if (file.exists() && !file.delete()) throw new IllegalStateException("Cannot delete " + file);
    }

    private static Gson gson() {
        if (gson == null) throw new IllegalStateException("Storo is not initialized (StoroBuilder)");
        return gson;
    }

    private static File file(String key) {
        gson();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(directory, String.format("%040x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject read(String key) {
        File file = file(key);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            String json = new String(bytes, 0, read, StandardCharsets.UTF_8);
            return gson().fromJson(json, JsonElement.class).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static void write(String key, JsonObject entry) {
        File file = file(key);
        File temp = new File(directory, file.getName() + ".tmp");
        try {
            try (OutputStream out = new FileOutputStream(temp)) {
                out.write(gson().toJson(entry).getBytes(StandardCharsets.UTF_8));
            }
            if (!temp.renameTo(file)) throw new IOException("rename failed");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** Deletes the least recently written entries while the cache is larger than maxSize. */
    private static void trim() {
        File[] files = directory.listFiles();
        if (files == null) return;
        long size = 0;
        for (File f : files) size += f.length();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
