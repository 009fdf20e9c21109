package com.norlavik.skinsforgirls.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Util {

    /**
     * Null input returns null. BitmapFactory also returns null when the bytes are not a decodable
     * image, and malformed Base64 makes Base64.decode throw.
     */
    public static Bitmap decodeBase64WithoutSubString(String encodedImage){

        if (encodedImage != null) {
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            return decodedByte;
        }
        return null;
    }

    public static Bitmap decodeBase64(String encodedImage){

        // Drops the first 22 characters before decoding. Input of 22 characters or fewer returns
        // null, and null input throws.
        if (encodedImage.length() > 22) {
            encodedImage = encodedImage.substring(22, encodedImage.length());
        } else {
            return null;
        }
        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    public static String encodeBase64(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT adds line breaks
        // every 76 output characters.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

}
