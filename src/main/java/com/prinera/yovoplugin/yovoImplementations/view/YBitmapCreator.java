package com.prinera.yovoplugin.yovoImplementations.view;

import android.graphics.Bitmap;

public class YBitmapCreator {
    /**
     * A mutable ARGB_8888 bitmap of the given size, for BitmapFactory.Options.inBitmap to decode
     * into; a size below 1 throws IllegalArgumentException.
     */
    public static Bitmap CreateBitmap(int _width, int _height) {
        return Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
    }
}
