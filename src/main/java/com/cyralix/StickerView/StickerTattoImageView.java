/*
 * An ImageView with only the Context constructor and no behaviour of its own.
 */
package com.cyralix.StickerView;

import android.content.Context;
import android.widget.ImageView;

public class StickerTattoImageView extends ImageView {

    public StickerTattoImageView(Context context) {
        super(context);
    }
}
