/*
 * Tests the launcher and provides the helpers the editor tests use to reach the editor. photo
 * writes a solid-colour JPEG, registers its path in the media store and returns the content Uri.
 * pick then plays the launcher's gallery flow from click to result and returns the intent that
 * opens the editor.
 */
package com.cyralix.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyralix.StandIns;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectImageActivityTest extends StandIns {

    /**
     * Writes a photo of the given size and puts it in the media store stand-in, as a camera would.
     */
    static Uri photo(int width, int height) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // An opaque solid colour, so every pixel read back is non-zero.
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The row holds only the file path in DATA; an activity is set up just to get a content
        // resolver.
        return Robolectric.setupActivity(Activity.class).getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Picks the photo in the launcher and returns the intent that it starts the editor with.
     */
    static Intent pick(Uri picked) {
        SelectImageActivity launcher = Robolectric.setupActivity(SelectImageActivity.class);
        // The click has to start ACTION_PICK on the external images collection, which is checked
        // before the result is fed back.
        launcher.rLayout_Pick.performClick();
        Intent pickIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pickIntent.getData());
        // Feeds RESULT_OK with the picked Uri through onActivityResult, as the gallery would; the
        // editor intent is the next activity started.
        shadowOf(launcher).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picked));
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void picksAPhotoForTheEditorAndOpensTheCatalog() throws IOException {
        Uri picked = photo(40, 30);
        Intent editor = pick(picked);
        assertEquals(HairStyleActivity.class.getName(), editor.getComponent().getClassName());
        // The Uri reaches the editor unchanged, in its string form.
        assertEquals(picked.toString(), editor.getStringExtra("selectedImage"));

        SelectImageActivity launcher = Robolectric.setupActivity(SelectImageActivity.class);
        // A fresh launcher opens the catalog from rLayout_Gift.
        launcher.rLayout_Gift.performClick();
        assertEquals(GiftActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
