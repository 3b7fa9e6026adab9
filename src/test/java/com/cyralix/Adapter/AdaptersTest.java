/*
 * Shows each picker adapter in a RecyclerView on a blank Robolectric activity, then checks that
 * rows bind their array entries and that a click on a row's root reports its position. Each test
 * builds the activity in openScreen, passes the adapter to show, and then reads rows by index. The
 * shared listener writes into tapped, which JUnit resets for each test because it makes a new
 * instance per test method. The last test checks only the sticker address table.
 */
package com.cyralix.Adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralix.R;
import com.cyralix.StandIns;
import com.cyralix.Utils.RecyclerViewItemClickListener;
import com.cyralix.Utils.imagessticker.StickersFine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each picker adapter in a RecyclerView, as a screen would hand it its array and listener.
 */
public class AdaptersTest extends StandIns {

    /**
     * Holds the last position the listener reported, and -1 until a click, so an assertion of a
     * position passes only if the click reached the listener.
     */
    private int tapped = -1;
    private final RecyclerViewItemClickListener listener = (view, position) -> tapped = position;

    private Activity screen;

    @Before
    public void openScreen() {
        screen = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Attaches the adapter to a vertical list that becomes the activity's content, then idles the
     * main looper so layout runs and rows exist; getChildAt(1) is the second row only while no row
     * is scrolled off.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void frameAdapterLoadsEachFrameFromTheStorageAndReportsTaps() throws Exception {
        RecyclerView list = show(new SelectFrame_Adapter(screen, new String[]{"frame one", "frame two"}, listener));
        final ImageView frame = list.getChildAt(1).findViewById(R.id.iv_selectframeitemImage);
        // Fails after about ten seconds if the second row's image never gets a drawable.
        waitFor(() -> frame.getDrawable() != null);
        list.getChildAt(1).findViewById(R.id.rLayout_selectitemMain).performClick();
        assertEquals(1, tapped);
    }

    @Test
    public void paintAdapterColoursListedSwatchesOnly() {
        RecyclerView list = show(new SelectPaint_Adapter(screen, new String[]{"#FF0000", "#123456"}, listener));
        // Color parsing adds full alpha to "#RRGGBB", so "#FF0000" is expected back as 0xFFFF0000.
        assertEquals(0xFFFF0000, ((ColorDrawable) list.getChildAt(0).findViewById(R.id.tv_selectpaintItem).getBackground()).getColor());
        // The second row's swatch must keep no background, even though "#123456" is a valid colour
        // string.
        assertNull(list.getChildAt(1).findViewById(R.id.tv_selectpaintItem).getBackground());
        list.getChildAt(1).findViewById(R.id.cv_selectpaintitemMain).performClick();
        assertEquals(1, tapped);
    }

    @Test
    public void emojiAdapterShowsEachTextAndReportsTaps() {
        RecyclerView list = show(new SmilyEmoji_Adapter(screen, new String[]{":)", ";)"}, listener));
        assertEquals(";)", ((TextView) list.getChildAt(1).findViewById(R.id.tv_textemojiItem)).getText().toString());
        list.getChildAt(1).findViewById(R.id.rLayout_textemojiItem).performClick();
        assertEquals(1, tapped);
    }

    @Test
    public void patternAdapterShowsEachDrawableAndReportsTapsToItsOwnMethod() {
        // The lambda takes its interface from this constructor's parameter, not from the shared
        // listener field.
        RecyclerView list = show(new TextPattern_Adapter(screen, new int[]{R.drawable.boy1, R.drawable.girl2}, (view, position) -> tapped = position));
        // The shadow records the resource a drawable was created from, so girl2 in row 1 shows the
        // array is bound by position.
        assertEquals(R.drawable.girl2, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.iv_itemtextpatternImage)).getDrawable()).getCreatedFromResId());
        list.getChildAt(1).findViewById(R.id.rLayout_itemtextpatternMain).performClick();
        assertEquals(1, tapped);
    }

    @Test
    public void stickerAddressesFollowTheirPrefixAndSuffix() {
        // Numbering starts at 1: Stickers[0] must equal first_Sticker + 1 + second_Sticker; an
        // empty array passes with no check.
        for (int n = 1; n <= StickersFine.Stickers.length; n++) {
            assertEquals(StickersFine.first_Sticker + n + StickersFine.second_Sticker, StickersFine.Stickers[n - 1]);
        }
    }
}
