/*
 * Drives the player singleton through its states. A listener records each callback as a string,
 * and the tests read the last entry. The asserts expect state 1 right after open, 2 once the main
 * looper has run, 4 after a pause, and 0 after reset or release. The start helper adds a fresh
 * texture view to the parent, opens the url and idles the looper.
 */
package app.player.ksy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import app.player.listener.PlayerListener;

import com.zendenor.scan.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KsyPlayerTest extends AppTestSupport {
    static final String URL = "http://127.0.0.1/v.mp4";
    final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    final Context ctx = RuntimeEnvironment.getApplication();
    final FrameLayout parent = new FrameLayout(ctx);
    KsyPlayer p;

    String last() { return calls.get(calls.size() - 1); }

    void start(String url) {
        parent.addView(p.createTextureView(ctx));
        p.open(url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void setUp() {
        // The singleton is shared across tests, so each test installs its own listener before
        // anything else.
        p = KsyPlayer.getInstance().setListener(new PlayerListener() {
            public void onReset() { calls.add("reset"); }
            public void onProgress(long total, long elapsed) { }
            public void onPause() { calls.add("pause"); }
            public void onBufferStart() { calls.add("buffer"); }
            public void onBufferUpdate(int percent) { }
            public void onStart() { calls.add("start"); }
            public void onUrlPending(String url) { calls.add("pending " + url); }
            public void onError(int what, String msg) { calls.add("error " + what + " " + msg); }
        });
    }

    @Test
    public void toggleActsOnEachState() {
        setUp();
        parent.addView(p.createTextureView(ctx));
        p.open(URL);
        assertEquals(1, p.state);
        assertEquals("buffer", last());
        // Toggling before the looper has run drops the texture view and removes it from the
        // parent.
        p.togglePlayback();
        assertNull(p.textureView);
        assertEquals(0, parent.getChildCount());
        // With no view, toggling reports the stored url as pending instead of playing.
        p.togglePlayback();
        assertEquals("pending " + URL, last());

        start(URL);
        assertEquals(2, p.state);
        assertTrue(p.textureView.isPlaying());
        p.togglePlayback();
        assertEquals(4, p.state);
        assertFalse(p.textureView.isPlaying());
        assertEquals("pause", last());
        p.togglePlayback();
        assertEquals(2, p.state);
        assertTrue(p.textureView.isPlaying());
        assertEquals("start", last());

        // Release clears the url, the progress timer and the state, so the next toggle can only
        // report a reset.
        p.release();
        assertNull(p.url);
        assertNull(p.progressTimer);
        assertEquals(0, p.state);
        p.togglePlayback();
        assertEquals("reset", last());

        start(URL);
        // Info 701 is the platform's buffering-start code. Toggling after it must leave no
        // progress timer.
        p.onInfo(p.textureView, 701, 0);
        p.togglePlayback();
        assertNull(p.progressTimer);
    }

    @Test
    public void emptyUrlResetsAndTheEndOrAnErrorReleasesTheView() {
        setUp();
        // Without a created view, open fails at once with error 0.
        p.open(URL);
        assertEquals("error 0 container is null", last());
        parent.addView(p.createTextureView(ctx));
        // An empty url resets the player to state 0.
        p.open("");
        assertEquals(0, p.state);
        assertEquals("reset", last());

        start(URL);
        // Advancing the looper 15.1 seconds lets playback reach its end. The end resets and
        // releases the view and timer but keeps the url.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15100));
        assertEquals("reset", last());
        assertEquals(0, p.state);
        assertNull(p.textureView);
        assertNull(p.progressTimer);
        assertEquals(URL, p.url);
        // A new view plus a toggle reopens the kept url and puts the player back in state 1.
        p.createTextureView(ctx);
        p.togglePlayback();
        assertEquals(1, p.state);

        calls.clear();
        parent.removeAllViews();
        // A missing file fails with what 1 and extra -1004, with no start callback. The failure
        // also removes the view from the parent.
        start("/no/such/file.mp4");
        assertEquals("error 1 -1004", last());
        assertFalse(calls.contains("start"));
        assertEquals(0, p.state);
        assertNull(p.textureView);
        assertEquals(0, parent.getChildCount());
    }
}
