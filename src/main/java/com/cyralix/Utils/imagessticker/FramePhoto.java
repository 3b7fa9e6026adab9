/*
 * Static strings that give the download address of each of the six frame images when joined as
 * first_Frame + Frame[i] + second_Frame.
 */
package com.cyralix.Utils.imagessticker;

/**
 * Download addresses of the frame images, in the form of StickersFine: prefix + Frame[i] + suffix
 * is the address of frame i. The frames lie in a frames folder beside the stickers.
 */
public class FramePhoto {

    public static String first_Frame = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/photoedit%2Fframes%2Fframe";

    public static String second_Frame = ".png?alt=media&token=YOUR_DOWNLOAD_TOKEN";

    /**
     * Six ids, so valid indices run from 0 to 5; the array is public, static and mutable.
     */
    public static String[] Frame = {"1", "2", "3", "4", "5", "6"};
}
