/*
 * Manages image files for the editor. getFilename creates new JPEG paths in a folder on external
 * storage, and copyFile copies a file byte for byte. compressImage reads an image in two passes,
 * first its bounds and then a subsampled decode. It then scales the image to fit MAX_SIZE and
 * writes it to a path from getFilename.
 */
package com.cyralix.CompressImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the editor: the working copy of the picked image and its compressed version.
 */
public class CommonUtils {

    /**
     * Longest side, in pixels, of a compressed image.
     */
    static final int MAX_SIZE = 1024;

    /**
     * A new file path in the app's folder on external storage, unique to the millisecond.
     */
    public static String getFilename() {
        File folder = new File(Environment.getExternalStorageDirectory(), "cyralix/Images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static void copyFile(String from, String to) throws IOException {
        // Streams the file in 8 KB chunks and overwrites any existing target; try-with-resources
        // closes both streams even when a read or write throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Decodes the image scaled down so that its longest side is at most MAX_SIZE, writes it as a
     * JPEG to a new file and returns that file's path, or null when the image can't be decoded.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header to get outWidth and outHeight without allocating
        // pixels; an input that cannot be decoded leaves them non-positive, which the check below
        // catches.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the power-of-two sample size while the halved side still reaches MAX_SIZE, so
        // the decoded long side never drops below MAX_SIZE. For 3000 px: 3000/2 = 1500 ≥ 1024
        // gives 2, then 3000/4 = 750 < 1024 stops, so the decode is 1500x750.
        while (longest / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Exact rescale of the long side to MAX_SIZE: 1024/1500 ≈ 0.683 turns 1500x750 into
        // 1024x512. Images already within MAX_SIZE get scale ≥ 1 and keep their size.
        float scale = (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        String filename = getFilename();
        try (FileOutputStream out = new FileOutputStream(filename)) {
            // JPEG at quality 80. A write failure returns null, the same as an undecodable input,
            // so callers check only one value.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return filename;
    }
}
