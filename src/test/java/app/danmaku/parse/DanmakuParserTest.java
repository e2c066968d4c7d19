/*
 * Feeds the parser eight JSON entries at display density 2: valid records, malformed ones and a
 * bare number. Only two items come out. The test checks their time, type, colors, text, size and
 * timer. Type 7, the three-field record, the non-numeric time, the entry without c, the bare
 * number and the type 2 record all yield nothing.
 */
package app.danmaku.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import com.zendenor.scan.AppTestSupport;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DanmakuParserTest extends AppTestSupport {

    @Test
    public void eachRecordGivesOneItemAndTypeSevenAndBadRecordsAreSkipped() throws Exception {
        DanmakuParser parser = new DanmakuParser();
        parser.mDispDensity = 2f;
        parser.mDataSource = new JSONSource(new JSONArray("[{\"c\":\"1.2345,16711680,1,25\",\"m\":\"红\"},"
                + "{\"c\":\"2,0,5,20\"}, {\"c\":\"3,255,7,25\",\"m\":\"高级\"}, {\"c\":\"4,255,1\",\"m\":\"短\"},"
                + "{\"c\":\"x,255,1,25\"}, {\"m\":\"无\"}, 5, {\"c\":\"6,255,2,25\"}]"));
        List<BaseDanmaku> items = parser.parse().items;
        assertEquals(2, items.size());

        BaseDanmaku red = items.get(0);
        assertEquals(1, red.type);
        // The time field is in seconds. 1.2345 becomes 1234 ms, truncated rather than rounded.
        assertEquals(1234, red.time);
        // Color 16711680 gains full alpha, giving 0xFFFF0000.
        assertEquals(0xFFFF0000, red.textColor);
        // Non-black text gets a black shadow. Black text gets a white one, as the second item
        // shows.
        assertEquals(Color.BLACK, red.textShadowColor);
        assertEquals("红", red.text);
        // The expected size is 25 times 1.4 = 35, not scaled by the density of 2.
        assertEquals(25 * 1.4f, red.textSize, 0.001f);
        assertSame(parser.mTimer, red.timer);

        BaseDanmaku black = items.get(1);
        assertEquals(5, black.type);
        assertEquals(Color.BLACK, black.textColor);
        assertEquals(Color.WHITE, black.textShadowColor);
        // The record without an m field gets four dots as its text.
        assertEquals("....", black.text);
    }
}
