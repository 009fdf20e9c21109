/*
 * Converts between Base64 text and Bitmaps using Android's Base64 and BitmapFactory. Encoding
 * compresses the bitmap to PNG first. Decoding hands the raw bytes to BitmapFactory, which returns
 * null when they are not an image.
 */
package com.norlavik.skinsforgirls.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Util {

    public static Bitmap decodeBase64WithoutSubString(String encodedImage){

        if (encodedImage != null) {
            byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        }
        return null;
    }

    public static Bitmap decodeBase64(String encodedImage){

        // The first 22 characters are dropped before decoding; any string of 22 characters or
        // fewer returns null.
        if (encodedImage.length() > 22) {
            encodedImage = encodedImage.substring(22, encodedImage.length());
        } else {
            return null;
        }
        byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static String encodeBase64(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] pngBytes = baos.toByteArray();
        return Base64.encodeToString(pngBytes, Base64.DEFAULT);
    }

}
