package app.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.config4.AppContext2;
import me.ele.hb.schedule.task.context.DomTaskContext;
import server.AppServer;

/**
 * A page's document fetched ahead of time is what the web container answers the page's own load
 * with (HybirdFragment.shouldInterceptRequest asks DomManager.getDom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagePrefetchTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        server = AppServer.startLocal();
        server.route("pages/prefetched", call -> Collections.singletonMap("title", "prefetched page"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPrefetchedPageIsServedFromTheCache() {
        String url = server.url() + "/pages/prefetched";
        DomTaskContext.DomParams params = new DomTaskContext.DomParams();
        params.url = url;
        params.memoryTimeout = 60_000L;
        params.diskTimeout = 3_600_000L;

        assertTrue(DomManager.getInstance().requestDom(params));

        DomCacheEntry entry = DomManager.getInstance().getDom(url);
        assertNotNull(entry);
        assertEquals("application/json", entry.getMimeType());
        assertTrue(new String(entry.getContent(), StandardCharsets.UTF_8).contains("prefetched page"));
    }

    @Test
    public void aPageNeverPrefetchedIsLeftToTheNetwork() {
        assertEquals(null, DomManager.getInstance().getDom(server.url() + "/pages/other"));
    }
}
