/*
 * Picasso transformation that crops a bitmap to a circle by painting it through a clamped shader
 * onto a new transparent bitmap of the same size. The key "circle" identifies the result in
 * Picasso's cache.
 */
package com.selvivo.finder.controls;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

    @Override public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The radius is half the width, so for a 200x100 source the circle centred at (100,50)
        // with radius 100 is clipped at top and bottom.
        canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2, source.getWidth() / 2, paint);

        if (bitmap != source) {
            // Picasso expects the source to be recycled when a different bitmap is returned.
            source.recycle();
        }
        return bitmap;
    }

    @Override public String key() {
        return "circle";
    }
}
