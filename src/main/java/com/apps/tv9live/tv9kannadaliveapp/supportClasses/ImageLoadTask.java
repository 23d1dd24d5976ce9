/*
 * Downloads an image from a URL off the main thread and hands it to a callback that subclasses
 * supply through onReceived. After execute, doInBackground buffers the whole response in memory
 * and decodes it into a BitmapDrawable. onPostExecute then passes that result to onReceived on the
 * UI thread, or passes null after a malformed URL or an I/O error.
 */
package com.apps.tv9live.tv9kannadaliveapp.supportClasses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

    private String url;

    protected ImageLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected Drawable doInBackground(Void... voids) {
        Drawable drawable = null;
        InputStream input = null;

        try {
            URL urlConnection = new URL(url);
            input = (InputStream) urlConnection.openConnection().getContent();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Reads in 4096-byte chunks until read returns -1, so the whole body is in memory
            // before decoding starts.
            byte[] buffer = new byte[4096];
            int n = -1;

            while ((n = input.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }

            byte[] array = baos.toByteArray();
            // decodeByteArray returns null for bytes it cannot decode, and the BitmapDrawable
            // built from it is still non-null but holds no bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
            drawable = new BitmapDrawable(bitmap);

            input.close();
            baos.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close inside the try.
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
        }

        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        super.onPostExecute(drawable);

        onReceived(drawable);
    }

    public abstract void onReceived(Drawable drawable);
}
