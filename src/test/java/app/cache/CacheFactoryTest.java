/*
 * Robolectric tests of the two cache entries that CacheFactoryKt builds: one reads a file through
 * okio's system file system, and the other wraps a source it is given.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import okio.Buffer;
import okio.FileSystem;
import okio.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache hands back what it holds: a file entry's bytes, or the source it was given until closed. */
@RunWith(RobolectricTestRunner.class)
public class CacheFactoryTest {
    @Test
    public void fileEntryReadsBackTheFile() throws Exception {
        // A temporary file with known UTF-8 bytes; createFileEntry gets its path and the system
        // file system, with its last two arguments null.
        File file = File.createTempFile("entry", ".bin");
        Files.write(file.toPath(), "image bytes".getBytes("UTF-8"));
        CacheEntry entry = CacheFactoryKt.createFileEntry(Path.get(file), FileSystem.SYSTEM, null, null);

        // Reading the entry's source yields the file's text unchanged.
        assertEquals("image bytes", entry.getSource().readUtf8());
        entry.close();
    }

    @Test
    public void sourceEntryReturnsItsSourceUntilClosed() throws Exception {
        Buffer source = new Buffer().writeUtf8("png");
        CacheEntry entry = CacheFactoryKt.create(source, RuntimeEnvironment.getApplication());

        // assertSame: the entry returns the very Buffer object it was given, and once it is closed
        // getSource throws IllegalStateException.
        assertSame(source, entry.getSource());
        entry.close();
        assertThrows(IllegalStateException.class, entry::getSource);
    }
}
