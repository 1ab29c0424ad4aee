package ota.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A firmware download that resumes a partial file ends with the whole firmware in the file.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareDownloadTest {

    private static final byte[] FIRMWARE = new byte[1000];

    static {
        for (int i = 0; i < FIRMWARE.length; i++) {
            FIRMWARE[i] = (byte) i;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private boolean honourRange;

    @Before
    public void setUp() throws Exception {
        // The firmware host: with honourRange it answers a range from its start byte with 206.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fw.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = honourRange && range != null
                    ? Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-'))) : 0;
            byte[] body = Arrays.copyOfRange(FIRMWARE, from, FIRMWARE.length);
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aServerIgnoringTheRangeStillGivesTheWholeFirmware() throws Exception {
        honourRange = false;
        File file = partialFile();

        DownloadTask task = resume(file);
        new DownloadWorker(task, new DownloadManager()).run();

        assertArrayEquals(FIRMWARE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void anExpiredPartialFileIsDownloadedAgainFromTheStart() throws Exception {
        honourRange = true;
        File file = partialFile();
        assertTrue(file.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000));

        DownloadTask task = resume(file);
        new DownloadWorker(task, new DownloadManager()).run();

        assertArrayEquals(FIRMWARE, Files.readAllBytes(file.toPath()));
    }

    /** The first 400 bytes, left by an earlier download. */
    private File partialFile() throws Exception {
        File file = new File(folder.getRoot(), "fw.bin");
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(FIRMWARE, 0, 400);
        }
        return file;
    }

    /** The task as DownloadManager.allocateFile leaves it for a partial file. */
    private DownloadTask resume(File file) {
        DownloadTask task = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/fw.bin");
        task.setDirectory(folder.getRoot().getPath());
        task.setFileName(file.getName());
        task.setTotalBytes(FIRMWARE.length);
        task.setDownloadedBytes(file.length());
        return task;
    }
}
