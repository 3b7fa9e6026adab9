/*
 * Sets up the launcher screen and sends the user to one of two places. In onCreate it locks the
 * screen to portrait, tints the status bar and wires two layouts to onClick. One layout starts a
 * gallery pick and the other opens GiftActivity. The pick result comes back through
 * onActivityResult, which starts HairStyleActivity with the picked Uri. The PICK_IMAGE request
 * code links these two steps.
 */
package com.cyralix.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cyralix.R;

/**
 * Launcher screen: picks a photo from the gallery and hands it to the editor, or opens the app
 * catalog.
 */
public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches, so that only the result of the gallery pick
     * started in onClick is acted on.
     */
    static final int PICK_IMAGE = 1;

    RelativeLayout rLayout_Pick, rLayout_Gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_select_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        rLayout_Pick = findViewById(R.id.rLayout_selectimagePick);
        rLayout_Gift = findViewById(R.id.rLayout_selectimageGift);
        rLayout_Pick.setOnClickListener(this);
        rLayout_Gift.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares the view by identity with the two fields set in onCreate; any other view does
        // nothing.
        if (view == rLayout_Pick) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        } else if (view == rLayout_Gift) {
            startActivity(new Intent(SelectImageActivity.this, GiftActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, often with null data, so each
        // guard keeps the editor from starting without an image.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(SelectImageActivity.this, HairStyleActivity.class);
            // The Uri is sent as a string under "selectedImage", so the editor has to parse it
            // back.
            intent.putExtra("selectedImage", data.getData().toString());
            startActivity(intent);
        }
    }
}
