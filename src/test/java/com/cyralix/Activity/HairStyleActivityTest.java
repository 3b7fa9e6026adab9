/*
 * Robolectric tests of the editor HairStyleActivity, driven the way a user would. The photo
 * arrives through the launcher's pick, and each style set opens a picker dialog whose first tile
 * becomes a StickerView. The tests click Done, Share and Back and check the files written to
 * storage, the intents started and the pixels drawn by stickers. Delayed work is advanced by
 * idling the main Looper, and loading is awaited with waitFor. openEditor and addStyle are shared
 * with StickerViewTest.
 */
package com.cyralix.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyralix.CompressImage.CommonUtils;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.cyralix.R;
import com.cyralix.StandIns;
import com.cyralix.StickerNewOne.StickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HairStyleActivityTest extends StandIns {

    /**
     * Opens the editor on a picked 400x300 photo, as the launcher starts it, once the photo shows.
     */
    static HairStyleActivity openEditor() throws Exception {
        // The intent is the one the launcher itself builds from a pick result, so the extra's name
        // and format match the app's real path.
        final HairStyleActivity activity = Robolectric.buildActivity(HairStyleActivity.class, SelectImageActivityTest.pick(SelectImageActivityTest.photo(400, 300))).setup().get();
        // The loader hides once the photo is ready, so callers start from an image that is already
        // shown.
        waitFor(() -> activity.avL_Loader.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Opens the picker of one style set, checks its size, and taps the first tile.
     */
    static StickerView addStyle(HairStyleActivity activity, RelativeLayout control, int count) {
        control.performClick();
        // Runs the posted work that shows the dialog before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView tiles = picker.findViewById(R.id.rv_dialoghairstyleItem);
        // Checks the set's tile count and its three-column grid before choosing a tile.
        assertEquals(count, tiles.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        tiles.getChildAt(0).performClick();
        assertFalse(picker.isShowing());
        // Choosing a tile closes the picker; idling afterwards lets the new sticker be laid out
        // before mCurrentView is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mCurrentView;
    }

    @Test
    public void loadsThePickedPhotoCopiedAndCompressed() throws Exception {
        HairStyleActivity activity = openEditor();
        Bitmap shown = ((BitmapDrawable) activity.iv_Image.getDrawable()).getBitmap();
        // The photo is below CommonUtils.MAX_SIZE, so its 400x300 size comes through unchanged.
        assertEquals(400, shown.getWidth());
        assertEquals(300, shown.getHeight());
        // The static imageFilePath must name a non-empty file once loading is done.
        assertTrue(new File(HairStyleActivity.imageFilePath).length() > 0);
    }

    @Test
    public void compressImageScalesALargeImageDown() throws Exception {
        File large = File.createTempFile("large", ".png");
        try (FileOutputStream out = new FileOutputStream(large)) {
            // A 3000x1500 source: compressImage samples by 2 to 1500x750, then scales by 1024/1500
            // to 1024x512.
            Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the header of the output, so the check covers its size, not its pixels.
        BitmapFactory.decodeFile(CommonUtils.compressImage(large.getPath()), options);
        assertEquals(1024, options.outWidth);
        assertEquals(512, options.outHeight);
    }

    @Test
    public void eachStyleSetAddsItsImageAsAStickerInEdit() throws Exception {
        HairStyleActivity activity = openEditor();
        activity.rLayout_Girl.performClick();
        // Cancel first; the child-index checks below confirm that it added no sticker.
        ShadowDialog.getLatestDialog().findViewById(R.id.rLayout_dialoghairstyleCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Boy is a square, Girl a circle, Sunglasses a flat ellipse: probe a corner and the top.
        RelativeLayout[] controls = {activity.rLayout_Boy, activity.rLayout_Girl, activity.rLayout_Sunglasses};
        // Expected tile counts: 53 for each hair set and 91 for sunglasses.
        int[] counts = {53, 53, 91};
        // For each set, whether the corner probe and the top probe should hit opaque pixels.
        boolean[][] shapes = {{true, true}, {false, true}, {false, false}};
        for (int i = 0; i < 3; i++) {
            StickerView sticker = addStyle(activity, controls[i], counts[i]);
            // Child 0 of rLayout_Save is the photo, so the i-th sticker sits at index i + 1, in
            // the order added.
            assertEquals(sticker, activity.rLayout_Save.getChildAt(i + 1));
            // Each sticker spans the photo, which StickerView's fit and its touch routing expect.
            assertEquals(activity.iv_Image.getWidth(), sticker.getWidth());
            assertEquals(activity.iv_Image.getHeight(), sticker.getHeight());
            // Leaving edit mode removes the frame and controls, so only the image's own pixels are
            // sampled.
            sticker.setInEdit(false);
            Bitmap drawn = draw(sticker);
            // Top-left of a 96 px image centred by fit at scale 1. The probes are (14,14) near the
            // corner, (48,20) near the top middle and (48,48) at the centre, which every shape
            // covers.
            int left = (sticker.getWidth() - 96) / 2, top = (sticker.getHeight() - 96) / 2;
            assertEquals(shapes[i][0], drawn.getPixel(left + 14, top + 14) != 0);
            assertEquals(shapes[i][1], drawn.getPixel(left + 48, top + 20) != 0);
            assertTrue(drawn.getPixel(left + 48, top + 48) != 0);
        }
    }

    @Test
    public void doneSavesTheCompositeAndOffersTheGallery() throws Exception {
        HairStyleActivity activity = openEditor();
        addStyle(activity, activity.rLayout_Boy, 53);
        // Done saves at once: the file exists before the Looper is idled.
        activity.rLayout_Done.performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cyralix_sample").listFiles();
        assertEquals(1, saved.length);
        // The name is an 8-digit date and a 6-digit time with a .png extension.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.png"));
        // Same width as rLayout_Save, the layout holding the photo and its stickers.
        assertEquals(activity.rLayout_Save.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // The saved path goes to the media scanner so the gallery can list it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        assertEquals(View.VISIBLE, activity.avL_Loader.getVisibility());
        // The loader stays up until the three-second delay ends, and then the result dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, activity.avL_Loader.getVisibility());
        dialog.findViewById(R.id.btn_customdialogYes).performClick();
        assertFalse(dialog.isShowing());

        activity.rLayout_Done.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Permissions are granted before Goto so that Goto goes on to the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_customdialogGoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Goto starts the same gallery pick as the launcher.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());

        // Leaving within the 3 s shows no dialog on the closed screen.
        activity.rLayout_Done.performClick();
        activity.rLayout_Back.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPickThatCannotBeOpenedClosesTheEditor() throws Exception {
        // A Uri the media store has no row for, and a picked file that is no image.
        File notAnImage = File.createTempFile("note", ".jpg");
        // Text bytes under a .jpg name, so decoding fails.
        Files.write(notAnImage.toPath(), "no image".getBytes());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, notAnImage.getPath());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri[] picks = {Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999"), resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)};
        // Both failures have to end the same way: the editor finishes and shows the same toast.
        for (Uri picked : picks) {
            final HairStyleActivity activity = Robolectric.buildActivity(HairStyleActivity.class, SelectImageActivityTest.pick(picked)).setup().get();
            waitFor(activity::isFinishing);
            assertEquals("Could not open the image", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareSendsTheCompositeThroughTheFileProvider() throws Exception {
        HairStyleActivity activity = openEditor();
        activity.rLayout_Share.performClick();
        // The composite is first written as sample.png in the external cache.
        assertTrue(new File(activity.getExternalCacheDir(), "sample.png").length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream is the cache file mapped through the app's FileProvider authority and its
        // external_cache path name, so receivers get a content Uri rather than a file path.
        assertEquals("content://com.cyralix.provider/external_cache/sample.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void backAndSystemBackReturnToTheLauncher() throws Exception {
        HairStyleActivity activity = openEditor();
        activity.rLayout_Back.performClick();
        // A second editor is needed because the first has already finished.
        HairStyleActivity systemBack = openEditor();
        systemBack.onBackPressed();
        for (HairStyleActivity left : new HairStyleActivity[]{activity, systemBack}) {
            assertTrue(left.isFinishing());
            // Both exits finish, start the launcher explicitly and play the same slide transition.
            assertEquals(SelectImageActivity.class.getName(), shadowOf(left).getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.anim.slide_from_left, shadowOf(left).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.slide_to_right, shadowOf(left).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void theFacebookInterstitialIsLoadedAndReportsNoAdHere() throws Exception {
        HairStyleActivity activity = openEditor();
        // The ad is a private field, read by reflection so the test can inspect it and attach a
        // listener.
        Field field = HairStyleActivity.class.getDeclaredField("interstitialAdFacebook");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(activity);
        assertEquals("YOUR_FACEBOOK_PLACEMENT_ID", ad.getPlacementId());
        // Filled by onError; waitFor polls it until an error arrives.
        final List<String> errors = new ArrayList<>();
        ad.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                errors.add(adError.getErrorMessage());
            }
        });
        // Done and Share ask for an ad again: the SDK answers that the load started with the
        // screen is still under way, or, once that has failed, that the new request was refused
        // by the closed proxy of the tests. No ad arrives here either way.
        activity.showFaceBookAds();
        waitFor(() -> !errors.isEmpty());
        assertFalse(ad.isAdLoaded());
    }
}
