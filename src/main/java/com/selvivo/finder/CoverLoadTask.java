/*
 * Downloads a cover image on a background thread and shows it as the background of MainActivity's
 * shared coverImageView. doInBackground opens the URL given as the first argument and decodes the
 * stream. On a bad URL or a read error it prints the stack trace and returns null. onPostExecute
 * then runs on the UI thread, shrinks the bitmap to fit the screen width and wraps it in a
 * drawable. MainActivity.coverImageView must already exist before the task completes.
 */
package com.selvivo.finder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.selvivo.finder.controls.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class CoverLoadTask extends AsyncTask<String, Void, Bitmap> {

    final MainActivity activity;

    CoverLoadTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        URL url = null;
        try {
            // Only strings[0] is read, so any further arguments are ignored.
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
            // A failed download leaves the current cover unchanged.
            return;
        }

        Log.e("cover_size_width", "cover_size_width: " + bitmap.getWidth());
        Log.e("cover_size_height", "cover_size_height: " + bitmap.getHeight());

        double tempWidth = bitmap.getWidth();
        double tempHeight = bitmap.getHeight();

        // shrink the cover proportionally until it fits the screen width minus 64
        while (tempWidth >= (Utilities.screenWidth - 64)) {
            // Dividing both sides by 1.2 keeps the aspect ratio. With a 1000x500 image and
            // screenWidth 720 (limit 656), the width goes 1000, 833.3, 694.4, 578.7 and the height
            // goes 500, 416.7, 347.2, 289.4, giving a 578x289 bitmap after the int casts.
            tempWidth = (tempWidth / 1.2);
            tempHeight = (tempHeight / 1.2);
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) tempWidth, (int) tempHeight, true);

        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        MainActivity.coverImageView.setBackground(drawable);

        Log.e("cover_size_width", "cover_size_width: " + MainActivity.coverImageView.getWidth());
        Log.e("cover_size_height", "cover_size_height: " + MainActivity.coverImageView.getHeight());
    }
}
