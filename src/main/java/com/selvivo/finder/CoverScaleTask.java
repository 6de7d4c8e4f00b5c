/*
 * Downloads a cover image in the background, scales it to just under the screen width minus 64 and
 * sets it as the background of MainActivity's shared coverImageView. The download and null
 * handling match a plain fetch: a bad URL or a read error prints the stack trace and yields null,
 * and onPostExecute then does nothing. The drawable is built from hostActivity's resources. The
 * call used to set the background depends on the API level.
 */
package com.selvivo.finder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.selvivo.finder.controls.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class CoverScaleTask extends AsyncTask<String, Void, Bitmap> {

    final MainActivity activity;
    final Activity hostActivity;

    CoverScaleTask(MainActivity activity, Activity hostActivity) {
        super();
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        URL url = null;
        try {
            url = new URL(strings[0]);

            try {
                InputStream stream = url.openConnection().getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        if (bitmap == null) {
            return;
        }

        Log.e("cover_size_width", "cover_size_width: " + bitmap.getWidth());
        Log.e("cover_size_height", "cover_size_height: " + bitmap.getHeight());

        double tempWidth = bitmap.getWidth();
        double tempHeight = bitmap.getHeight();

        // shrink the cover step by step until it fits the screen width minus 64
        while (tempWidth >= (Utilities.screenWidth - 64)) {
            // Each pass takes one pixel off the width and cuts the height by height divided by the
            // new width, so the ratio stays close. The steps telescope: 1000x500 with a limit of
            // 656 stops at width 655 and height 500*654/999, about 327.
            tempHeight -= (tempHeight / (--tempWidth));
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) tempWidth, (int) tempHeight, true);

        BitmapDrawable drawable = new BitmapDrawable(hostActivity.getResources(), bitmap);
        // setBackground exists only from API 16. Older devices fall back to the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            MainActivity.coverImageView.setBackground(drawable);
        } else {
            MainActivity.coverImageView.setBackgroundDrawable(drawable);
        }

        Log.e(activity.TAG, "cover_size_width: " + MainActivity.coverImageView.getWidth());
        Log.e(activity.TAG, "cover_size_height: " + MainActivity.coverImageView.getHeight());
    }
}
