/*
 * Tests sticker gestures from end to end. Touches go to rLayout_Save, the layout holding the photo
 * and stickers, so its routing decides which StickerView gets each touch. Stickers come from
 * addStyle, and results are checked through the pixels they draw and the editor's mCurrentView.
 */
package com.cyralix.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cyralix.StandIns;
import com.cyralix.StickerNewOne.StickerView;

import org.junit.Test;

import static com.cyralix.Activity.HairStyleActivityTest.addStyle;
import static com.cyralix.Activity.HairStyleActivityTest.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stickers added through the editor; touches go to the photo's layout, which hands them on as on
 * a phone. A placeholder style is 96 px square and starts centred; a Boy style's square fills its
 * middle 72 px.
 */
public class StickerViewTest extends StandIns {

    private static void touch(View layout, int action, float x, float y) {
        // Down time, event time and meta state can be zero because StickerView reads only the
        // action and position.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
        // Idling runs any work posted in response before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A DOWN, one MOVE and an UP; with equal start and end points it acts as a tap.
     */
    private static void drag(View layout, float x, float y, float toX, float toY) {
        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        touch(layout, MotionEvent.ACTION_MOVE, toX, toY);
        touch(layout, MotionEvent.ACTION_UP, toX, toY);
    }

    private static boolean deleteControlShows(StickerView sticker, float cornerX, float cornerY) {
        // Samples 10 px above the corner. At density 1, with controlRadius 14, that point is
        // inside the red circle but off the white X, which spans only 7 px each way.
        return draw(sticker).getPixel((int) cornerX, (int) cornerY - 10) == Color.RED;
    }

    @Test
    public void aStyleIsMovedByADragAndRemovedByItsDeleteControl() throws Exception {
        HairStyleActivity activity = openEditor();
        StickerView sticker = addStyle(activity, activity.rLayout_Boy, 53);
        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        // Drags from the centre 60 px to the right, carrying the whole square.
        drag(activity.rLayout_Save, cx, cy, cx + 60, cy);
        Bitmap drawn = draw(sticker);
        // Boy's square covers the middle 72 px, so after the move it runs from cx + 24 to cx + 96:
        // cx − 30 is now empty and cx + 90 is still inside.
        assertEquals(0, drawn.getPixel((int) cx - 30, (int) cy));
        assertNotEquals(0, drawn.getPixel((int) cx + 90, (int) cy));

        // The delete control now sits on the moved top-left corner, (cx − 48 + 60, cy − 48);
        // tapping it leaves only the photo.
        drag(activity.rLayout_Save, cx + 12, cy - 48, cx + 12, cy - 48);
        assertEquals(1, activity.rLayout_Save.getChildCount());
    }

    @Test
    public void touchesOutsideAStickerReachTheOneBelowOrThePhoto() throws Exception {
        HairStyleActivity activity = openEditor();
        StickerView first = addStyle(activity, activity.rLayout_Boy, 53);
        StickerView second = addStyle(activity, activity.rLayout_Girl, 53);
        float cx = first.getWidth() / 2f, cy = first.getHeight() / 2f;
        // Both stickers are centred, so the second, added last, is on top; it takes the drag and
        // ends 100 px lower.
        drag(activity.rLayout_Save, cx, cy, cx, cy + 100);
        assertSame(second, activity.mCurrentView);

        // With the second moved away, a tap at the centre lands on the first, which becomes
        // current.
        drag(activity.rLayout_Save, cx, cy, cx, cy);
        assertSame(first, activity.mCurrentView);
        assertTrue(deleteControlShows(first, cx - 48, cy - 48));
        // The second's top-left corner is now at (cx − 48, cy + 52), and its delete control is
        // hidden.
        assertFalse(deleteControlShows(second, cx - 48, cy + 52));

        // (5, 5) is on neither image, so both stickers refuse the tap and it reaches the photo;
        // the first's control then disappears.
        drag(activity.rLayout_Save, 5, 5, 5, 5);
        assertFalse(deleteControlShows(first, cx - 48, cy - 48));
    }

    @Test
    public void theScaleControlScalesAndRotatesAboutTheCentre() throws Exception {
        HairStyleActivity activity = openEditor();
        StickerView goggles = addStyle(activity, activity.rLayout_Sunglasses, 91);
        float cx = goggles.getWidth() / 2f, cy = goggles.getHeight() / 2f;
        // From the bottom-right corner to twice as far, a quarter turn on: the flat ellipse
        // (88 x 40 px) stands up at 80 x 176 px.
        drag(activity.rLayout_Save, cx + 48, cy + 48, cx - 96, cy + 96);
        Bitmap drawn = draw(goggles);
        // After the turn the ellipse is 80x176: 70 px above the centre is inside its half-height
        // of 88, and 70 px to the left is outside its half-width of 40.
        assertNotEquals(0, drawn.getPixel((int) cx, (int) cy - 70));
        assertEquals(0, drawn.getPixel((int) cx - 70, (int) cy));
    }
}
