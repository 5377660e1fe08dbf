/*
 * Holds small I/O helpers: a line-separator constant captured once at class load, and close
 * methods that skip null and ignore IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.io.output.StringBuilderWriter;

public class IoUtils {
    public static final String LINE_SEPARATOR;
    public static final char FILE_SEPARATOR = File.separatorChar;
    static {
        // Whatever PrintWriter.println() emits becomes LINE_SEPARATOR.
        StringBuilderWriter buf = new StringBuilderWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        LINE_SEPARATOR = buf.toString();
        out.close();
    }

    /**
     * Only IOException is swallowed; runtime exceptions from close() still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable. close();
            }
        } catch (IOException ioe) {
            // Don't care.
        }
    }
    public static void closeQuietly( InputStream in) { closeQuietly((Closeable) in); }
    public static void closeQuietly( OutputStream out) { closeQuietly((Closeable) out); }
}
