package app.util12;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Files named "<name>-<creation time>" picked out of a folder by their time. */
public class FileUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void onlyTheFilesCreatedAfterTheTimestampAreListed() throws Exception {
        folder.newFile("log-1000");
        folder.newFile("log-3000");

        File[] newer = FileUtil.listFilesNewerThan(folder.getRoot().getPath(), "2000");

        assertEquals(1, newer.length);
        assertEquals("log-3000", newer[0].getName());
    }
}
