/*
 * Lets the user lay hair and sunglasses stickers over a chosen photo, then save it to the Pictures
 * folder or share it. onCreate turns the incoming content Uri into a file path, copies that file
 * to the path from CommonUtils, and hands the copy to ImageCompression, whose result becomes the
 * base image. The Boy, Girl and Sunglasses buttons open a grid dialog whose adapter calls back
 * SelectItem1 with a category string and an index; that adds a StickerView to rLayout_Save and to
 * mViews. Done and Share first take the current sticker out of edit mode, then snapshot
 * rLayout_Save through getBitmap, so whatever that layout draws is what gets saved or shared.
 */
package com.cyralix.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.cyralix.Adapter.HairStyle_Adapter;
import com.cyralix.CompressImage.CommonUtils;
import com.cyralix.R;
import com.cyralix.StickerNewOne.StickerView;
import com.cyralix.StickerView.StickerTattoImageView;
import com.cyralix.Utils.RecyclerViewItemClickListener1;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements RecyclerViewItemClickListener1 so HairStyle_Adapter can report picks through
 * SelectItem1, and View.OnClickListener so a single onClick handles the toolbar buttons.
 */
public class HairStyleActivity extends AppCompatActivity implements RecyclerViewItemClickListener1, View.OnClickListener {

    /**
     * rLayout_Save holds the base image and every added sticker, and it is the view that Done and
     * Share capture.
     */
    RelativeLayout rLayout_Back, rLayout_Done, rLayout_Edit, rLayout_Save, rLayout_Boy, rLayout_Girl,
            rLayout_Sunglasses, rLayout_Share;
    ImageView iv_Image;
    StickerTattoImageView iv_sticker1, iv_sticker2, iv_sticker3;
    CardView cv_EditOption;

    /**
     * Holds the decoded base bitmap set by ImageCompression.onPostExecute.
     */
    Bitmap FilterBitmap;
    String selectedImage;
    AVLoadingIndicatorView avL_Loader;
    /**
     * Destination of the copy made in onCreate and input to ImageCompression. It is set to null
     * when the copy fails.
     */
    public static String imageFilePath;
    Uri myUri;
    /**
     * SelectItem1 indexes these arrays with the position the adapter reports, so a position must
     * lie in 0..length-1. That is 53 entries for girl and boy, and 91 for goggles.
     */
    int[] GirlHairStyle = {R.drawable.girl1, R.drawable.girl2, R.drawable.girl3, R.drawable.girl4, R.drawable.girl5, R.drawable.girl6, R.drawable.girl7, R.drawable.girl8, R.drawable.girl9, R.drawable.girl10, R.drawable.girl11, R.drawable.girl12, R.drawable.girl13, R.drawable.girl14, R.drawable.girl15, R.drawable.girl16, R.drawable.girl17, R.drawable.girl18, R.drawable.girl19, R.drawable.girl20, R.drawable.girl21, R.drawable.girl22, R.drawable.girl23, R.drawable.girl24, R.drawable.girl25, R.drawable.girl26, R.drawable.girl27, R.drawable.girl28, R.drawable.girl29, R.drawable.girl30, R.drawable.girl31, R.drawable.girl32, R.drawable.girl33, R.drawable.girl34, R.drawable.girl35, R.drawable.girl36, R.drawable.girl37, R.drawable.girl38, R.drawable.girl39, R.drawable.girl40, R.drawable.girl41, R.drawable.girl42, R.drawable.girl43, R.drawable.girl44, R.drawable.girl45, R.drawable.girl46, R.drawable.girl47, R.drawable.girl48, R.drawable.girl49, R.drawable.girl50, R.drawable.girl51, R.drawable.girl52, R.drawable.girl53};
    int[] BoyHairStyle = {R.drawable.boy1, R.drawable.boy2, R.drawable.boy3, R.drawable.boy4, R.drawable.boy5, R.drawable.boy6, R.drawable.boy7, R.drawable.boy8, R.drawable.boy9, R.drawable.boy10, R.drawable.boy11, R.drawable.boy12, R.drawable.boy13, R.drawable.boy14, R.drawable.boy15, R.drawable.boy16, R.drawable.boy17, R.drawable.boy18, R.drawable.boy19, R.drawable.boy20, R.drawable.boy21, R.drawable.boy22, R.drawable.boy23, R.drawable.boy24, R.drawable.boy25, R.drawable.boy26, R.drawable.boy27, R.drawable.boy28, R.drawable.boy29, R.drawable.boy30, R.drawable.boy31, R.drawable.boy32, R.drawable.boy33, R.drawable.boy34, R.drawable.boy35, R.drawable.boy36, R.drawable.boy37, R.drawable.boy38, R.drawable.boy39, R.drawable.boy40, R.drawable.boy41, R.drawable.boy42, R.drawable.boy43, R.drawable.boy44, R.drawable.boy45, R.drawable.boy46, R.drawable.boy47, R.drawable.boy48, R.drawable.boy49, R.drawable.boy50, R.drawable.boy51, R.drawable.boy52, R.drawable.boy53};
    /**
     * The matching category string is "Googgles". It must be spelled the same way in onClick and
     * in SelectItem1, or the pick is not matched.
     */
    int[] GogglesStyle = {R.drawable.goggles1, R.drawable.goggles2, R.drawable.goggles3, R.drawable.goggles4, R.drawable.goggles5, R.drawable.goggles6, R.drawable.goggles7, R.drawable.goggles8, R.drawable.goggles9, R.drawable.goggles10, R.drawable.goggles11, R.drawable.goggles12, R.drawable.goggles13, R.drawable.goggles14, R.drawable.goggles15, R.drawable.goggles16, R.drawable.goggles17, R.drawable.goggles18, R.drawable.goggles19, R.drawable.goggles20, R.drawable.goggles21, R.drawable.goggles22, R.drawable.goggles23, R.drawable.goggles24, R.drawable.goggles25, R.drawable.goggles26, R.drawable.goggles27, R.drawable.goggles28, R.drawable.goggles29, R.drawable.goggles30, R.drawable.goggles31, R.drawable.goggles32, R.drawable.goggles33, R.drawable.goggles34, R.drawable.goggles35, R.drawable.goggles36, R.drawable.goggles37, R.drawable.goggles38, R.drawable.goggles39, R.drawable.goggles40, R.drawable.goggles41, R.drawable.goggles42, R.drawable.goggles43, R.drawable.goggles44, R.drawable.goggles45, R.drawable.goggles46, R.drawable.goggles47, R.drawable.goggles48, R.drawable.goggles49, R.drawable.goggles50, R.drawable.goggles51, R.drawable.goggles52, R.drawable.goggles53, R.drawable.goggles54, R.drawable.goggles55, R.drawable.goggles56, R.drawable.goggles57, R.drawable.goggles58, R.drawable.goggles59, R.drawable.goggles60, R.drawable.goggles61, R.drawable.goggles62, R.drawable.goggles63, R.drawable.goggles64, R.drawable.goggles65, R.drawable.goggles66, R.drawable.goggles67, R.drawable.goggles68, R.drawable.goggles69, R.drawable.goggles70, R.drawable.goggles71, R.drawable.goggles72, R.drawable.goggles73, R.drawable.goggles74, R.drawable.goggles75, R.drawable.goggles76, R.drawable.goggles77, R.drawable.goggles78, R.drawable.goggles79, R.drawable.goggles80, R.drawable.goggles81, R.drawable.goggles82, R.drawable.goggles83, R.drawable.goggles84, R.drawable.goggles85, R.drawable.goggles86, R.drawable.goggles87, R.drawable.goggles88, R.drawable.goggles89, R.drawable.goggles90, R.drawable.goggles91};

    GridLayoutManager layoutManager;
    /**
     * The latest picker dialog, kept so SelectItem1 can close it after a pick.
     */
    Dialog dialogHair;
    HairStyle_Adapter hairStyle_adapter;

    /**
     * The one sticker in edit mode. It stays null until the first sticker is added, and
     * setCurrentEdit keeps only one sticker in edit mode at a time.
     */
    StickerView mCurrentView;
    /**
     * Stickers in drawing order. onTop moves a sticker to the end of this list and to the front
     * of rLayout_Save.
     */
    private ArrayList<View> mViews;

    /**
     * Created and loaded in onCreate, shown from onAdLoaded or showFaceBookAds, and released in
     * onDestroy.
     */
    private InterstitialAd interstitialAdFacebook;
    String TAG = "FaceBook Ads";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_hair_style);

        // The request is built with default options and loaded into a local variable.
        final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, which is why the version check is there.
            // The system-bar-backgrounds flag is needed for the colour to take effect.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        selectedImage = getIntent().getStringExtra("selectedImage");
        // The extra is expected to be a Uri string pointing at the chosen image, so it can be
        // queried through the content resolver below.
        myUri = Uri.parse(selectedImage);

        if (getIntent() == null) {
            return;
        }

        // CommonUtils supplies the file path that the selected picture is copied to.
        imageFilePath = CommonUtils.getFilename();
        // The list must exist before any sticker can be added through SelectItem1.
        mViews = new ArrayList<>();

        interstitialAdFacebook = new InterstitialAd(HairStyleActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAdFacebook.loadAd();
        // This listener shows the ad as soon as a load completes. That covers the load started
        // here and any later load started by showFaceBookAds.
        interstitialAdFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                interstitialAdFacebook.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Every view used below is looked up here. A missing id makes the later setOnClickListener
        // calls throw.
        rLayout_Back = findViewById(R.id.rLayout_hairstyleBack);
        rLayout_Done = findViewById(R.id.rLayout_hairstyleDone);
        rLayout_Save = findViewById(R.id.rLayout_hairstyleSave);
        rLayout_Edit = findViewById(R.id.rLayout_hairstyleEdit);
        iv_Image = findViewById(R.id.iv_hairstyleImage);
        cv_EditOption = findViewById(R.id.cv_hairstyleEditOption);
        rLayout_Boy = findViewById(R.id.rLayout_hairstyleBoy);
        rLayout_Girl = findViewById(R.id.rLayout_hairstyleGirl);
        rLayout_Sunglasses = findViewById(R.id.rLayout_hairstyleSunglasses);
        rLayout_Share = findViewById(R.id.rLayout_rLayout_hairstylehareShare);
        avL_Loader = findViewById(R.id.avL_hairstyleLoader);

        // Resolves the content Uri to a file path through the DATA column, using only the first
        // row. Without a path the screen closes.
        final String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(myUri, projection, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(projection[0]));
            }
            cursor.close();
        }
        final String picturePath = path;
        if (picturePath == null) {
            Toast.makeText(HairStyleActivity.this, "Could not open the image", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    CommonUtils.copyFile(picturePath, imageFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    // No copy: ImageCompression gets no path and closes the screen.
                    imageFilePath = null;
                }

            }
        });

        // The field's value at this moment is passed to doInBackground. If the copy failed, that
        // value is null.
        new ImageCompression().execute(imageFilePath);

        // Only these six views go to onClick. rLayout_Save gets its own listener in SelectItem1.
        rLayout_Back.setOnClickListener(this);
        rLayout_Done.setOnClickListener(this);
        rLayout_Boy.setOnClickListener(this);
        rLayout_Girl.setOnClickListener(this);
        rLayout_Share.setOnClickListener(this);
        rLayout_Sunglasses.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAdFacebook != null) {
            // Releases the interstitial so it does not outlive the activity.
            interstitialAdFacebook.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields assigned in onCreate.
        if (v == rLayout_Back) {

            // Back opens a new SelectImageActivity and finishes this one.
            // overridePendingTransition, called right after, sets the slide animation for that
            // switch.
            Intent ig = new Intent(HairStyleActivity.this, SelectImageActivity.class);
            startActivity(ig);
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else if (v == rLayout_Share) {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

            // Called before the snapshot. It either shows a loaded ad or starts a new load.
            showFaceBookAds();

            // Captures the image together with every sticker child at the layout's current size.
            Bitmap bitmap = getBitmap(rLayout_Save);

            try {
                // The file has a fixed name in the external cache dir, so each share overwrites
                // the previous one.
                File file = new File(HairStyleActivity.this.getExternalCacheDir(), "sample.png");
                FileOutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                file.setReadable(true, false);
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException. That exception is caught below.
                Uri photoURI = FileProvider.getUriForFile(HairStyleActivity.this, "com.cyralix.provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.setType("image/png");
                // createChooser makes the user pick a target app every time instead of using a
                // default.
                startActivity(Intent.createChooser(intent, "Share image via"));
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (v == rLayout_Done) {

            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            showFaceBookAds();
            // The loader stays visible until saveImage's delayed runnable or one of its error
            // paths hides it.
            avL_Loader.setVisibility(View.VISIBLE);
            Bitmap bitmap = getBitmap(rLayout_Save);
            // Height is passed before width, matching saveImage's parameter order.
            saveImage(bitmap, rLayout_Save.getMeasuredHeight(), rLayout_Save.getMeasuredWidth());
        } else if (v == rLayout_Boy) {
            // The second argument is the category string that the adapter later hands back to
            // SelectItem1.
            openHairStyle(BoyHairStyle, "Boy");
        } else if (v == rLayout_Girl) {
            openHairStyle(GirlHairStyle, "Girl");
        } else if (v == rLayout_Sunglasses) {
            openHairStyle(GogglesStyle, "Googgles");
        }
    }

    /**
     * When an ad is already loaded, this replaces the listener and shows the ad. Otherwise it
     * starts a new load, and the listener set in onCreate shows the ad when that load completes.
     */
    public void showFaceBookAds() {

        // When the ad is already loaded it can be shown at once. Otherwise showing has to wait for
        // onAdLoaded.
        if (interstitialAdFacebook.isAdLoaded()) {

            // The replacement listener behaves like the one set in onCreate, so later loads still
            // show the ad when they finish.
            interstitialAdFacebook.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    interstitialAdFacebook.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAdFacebook.show();
        } else {

            // The listener in place shows the ad when this load completes.
            interstitialAdFacebook.loadAd();
        }
    }


    /**
     * Snapshots a view through its drawing cache. Bitmap.createBitmap copies the cache, and that
     * copy matters because disabling the cache on the next line frees the cached bitmap.
     */
    public Bitmap getBitmap(RelativeLayout layout) {

        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return bitmap;

    }


    /**
     * Writes the bitmap to a PNG in the public Pictures folder, asks the media scanner to index
     * it, then shows a dialog after 3 seconds. When the file can't be written it says so instead.
     */
    public void saveImage(Bitmap bitmap, float measuredHeight, float measuredWidth) {
        // The folder sits under the shared Pictures directory and is created on the first save.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cyralix_sample");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // The name has one-second resolution. Two saves within the same second get the same file,
        // and FileOutputStream truncates it, so the second image replaces the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File saveHair = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".png");
        // A failure here is only printed. Opening the stream below then raises
        // FileNotFoundException, which does get reported.
        if (!saveHair.exists()) {
            try {
                saveHair.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream stream = new FileOutputStream(saveHair);
            System.out.println(stream);
            // The float sizes are truncated to int. A new ARGB_8888 bitmap starts fully
            // transparent.
            Bitmap nbitmap = Bitmap.createBitmap((int) measuredWidth, (int) measuredHeight, Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(nbitmap);
            Rect rect = new Rect(0, 0, (int) measuredWidth, (int) measuredHeight);
            canvas.drawRect(rect, p);
            // src covers the whole snapshot and dest covers the whole new bitmap, so the snapshot
            // is scaled to fit. A snapshot from getBitmap of rLayout_Save already has the layout's
            // measured size, so it is copied 1:1.
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dest = new Rect(0, 0, (int) measuredWidth, (int) measuredHeight);
            canvas.drawBitmap(bitmap, src, dest, null);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            nbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            avL_Loader.setVisibility(View.GONE);
            Toast.makeText(HairStyleActivity.this, "Could not save the image", Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            avL_Loader.setVisibility(View.GONE);
            Toast.makeText(HairStyleActivity.this, "Could not save the image", Toast.LENGTH_LONG).show();
            return;
        }

        // Asks the media scanner to index the new file so gallery apps can list it. The callback
        // only logs the path and the resulting Uri.
        MediaScannerConnection.scanFile(HairStyleActivity.this, new String[]{saveHair.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e("ExternalStorage", "Scanned " + path + ":");
                        Log.e("ExternalStorage", "-> uri=" + uri);
                    }
                });

        // The dialog is built right away but shown only by the delayed runnable.
        final Dialog dialog = new Dialog(HairStyleActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel disabled, neither Back nor a tap outside closes the dialog. One of its two
        // buttons must be used.
        dialog.setCancelable(false);

        // The loader is hidden and the dialog shown 3000 ms later, unless the screen is closing by
        // then.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                dialog.show();
                avL_Loader.setVisibility(View.GONE);
            }
        };
        // Example: Done is tapped, the PNG is written, and 3000 ms later the loader hides and the
        // dialog appears.
        handler.postDelayed(runnable, 3000);

        // These lookups work before show because setContentView has already inflated the dialog's
        // layout.
        Button dialogButton = dialog.findViewById(R.id.btn_customdialogYes);
        Button Goto = dialog.findViewById(R.id.btn_customdialogGoto);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        Goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Asks for all four permissions together through Dexter. The gallery picker opens
                // only if every one is granted; otherwise nothing more happens.
                Dexter.withActivity(HairStyleActivity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues to the system permission prompt without showing any
                                // custom rationale first.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });
    }

    /**
     * onPreExecute shows the loader on the UI thread. doInBackground compresses off the main
     * thread and returns a file path or null. onPostExecute, back on the UI thread, either closes
     * the screen or decodes and displays the result.
     */
    public class ImageCompression extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            avL_Loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns null when no path was given. onPostExecute then closes the screen.
            if (strings.length == 0 || strings[0] == null)
                return null;

            // The returned value is used as the path of the compressed file.
            return CommonUtils.compressImage(strings[0]);
        }

        @Override
        protected void onPostExecute(String imagePath) {
            if (imagePath == null) {
                Toast.makeText(HairStyleActivity.this, "Could not open the image", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // BitmapFactory.decodeFile returns null for a file it cannot decode, and in that case
            // the ImageView is left empty.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());

            // Kept in a field alongside the ImageView so the decoded bitmap is available beyond
            // this callback.
            FilterBitmap = bitmap;
            iv_Image.setImageBitmap(bitmap);
            avL_Loader.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new full-screen picker for the given drawable array and replaces
     * dialogHair. The category name is passed through to the adapter.
     */
    public void openHairStyle(int[] hairStyle, String hairName) {
        dialogHair = new Dialog(HairStyleActivity.this, R.style.PauseDialog);
        dialogHair.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHair.setContentView(R.layout.dialog_hairstyleoption);

        // Status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialogHair.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        dialogHair.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        dialogHair.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogHair.setCancelable(true);
        dialogHair.show();

        RecyclerView rv_Dialog = dialogHair.findViewById(R.id.rv_dialoghairstyleItem);
        RelativeLayout rLayout_Cancel = dialogHair.findViewById(R.id.rLayout_dialoghairstyleCancel);

        rv_Dialog.setNestedScrollingEnabled(false);

        // Three columns, scrolling vertically, in normal order.
        layoutManager = new GridLayoutManager(HairStyleActivity.this, 3, OrientationHelper.VERTICAL, false);
        rv_Dialog.setLayoutManager(layoutManager);
        // Allowed because the grid's size does not depend on its contents, which lets RecyclerView
        // skip some layout passes.
        rv_Dialog.setHasFixedSize(true);

        rLayout_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHair.cancel();
            }
        });

        // The adapter receives this activity as its click listener, so a tapped cell comes back as
        // SelectItem1(v, hairName, position).
        hairStyle_adapter = new HairStyle_Adapter(HairStyleActivity.this, hairStyle, hairName, HairStyleActivity.this);
        rv_Dialog.setAdapter(hairStyle_adapter);
    }

    /**
     * Creates a sticker from the array chosen by the category string, using the given index. It
     * wires the sticker's delete, edit and bring-to-top callbacks, adds it over the image, and
     * makes it the current sticker.
     */
    @Override
    public void SelectItem1(View v, String stickerName, int sticker) {

        final StickerView iv_Sticker = new StickerView(HairStyleActivity.this);

        if (stickerName.equals("Boy")) {

            iv_Sticker.setImageResource(BoyHairStyle[sticker]);
            dialogHair.cancel();
        } else if (stickerName.equals("Girl")) {

            iv_Sticker.setImageResource(GirlHairStyle[sticker]);
            dialogHair.cancel();
        } else if (stickerName.equals("Googgles")) {

            iv_Sticker.setImageResource(GogglesStyle[sticker]);
            dialogHair.cancel();
        }

        iv_Sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removing the sticker from both mViews and rLayout_Save keeps the list and the
                // drawing order in step.
                mViews.remove(iv_Sticker);
                rLayout_Save.removeView(iv_Sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is not null here, because setCurrentEdit has already run for this
                // sticker before the user can tap it.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Example: mViews is [A,B,C] and onTop(A) is called. Position 0 is removed,
                // leaving [B,C], then A is appended to give [B,C,A]. bringChildToFront then draws
                // A above B and C. A sticker that is already last is left as it is.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                rLayout_Save.bringChildToFront(stickerTemp);
            }
        });

        // The sticker gets the base image's measured size, so its area matches the picture. Both
        // values are 0 if the image has not been measured yet.
        int height = iv_Image.getMeasuredHeight();
        int width = iv_Image.getMeasuredWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Adding the sticker to rLayout_Save is what puts it into the Done and Share snapshots.
        rLayout_Save.addView(iv_Sticker, params);
        mViews.add(iv_Sticker);

        // The new sticker takes edit mode, and any previously current sticker loses it.
        setCurrentEdit(iv_Sticker);

        // A tap on an empty part of the layout ends edit mode. The listener is set again on every
        // add.
        rLayout_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCurrentView.setInEdit(false);
            }
        });
    }


    /**
     * Turns off edit mode on the old current sticker, if there is one, before marking the new
     * sticker and turning its edit mode on.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The lines that follow still open
        // SelectImageActivity with the same slide animation as the Back button.
        super.onBackPressed();

        Intent ig = new Intent(HairStyleActivity.this, SelectImageActivity.class);
        startActivity(ig);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
