// Stand-in for the image module's service: sets a resource, a file, or a file or content Uri or
// path on the view. Nothing is fetched from the network.
package com.fenvolin.jalbelor.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.lib.imagehunter.interfaces.IHunter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class ImageServiceImpl implements IImageService {

    @Override
    public IHunter with(Context context) {
        return new Hunter();
    }

    private static final class Hunter implements IHunter {

        private int resId;
        private Uri uri;

        @Override
        public IHunter load(String path) {
            uri = path.isEmpty() ? null : path.contains(":") ? Uri.parse(path) : Uri.fromFile(new File(path));
            return this;
        }

        @Override
        public IHunter load(int resId) {
            this.resId = resId;
            return this;
        }

        @Override
        public IHunter load(Uri uri) {
            this.uri = uri;
            return this;
        }

        @Override
        public IHunter load(File file) {
            return load(Uri.fromFile(file));
        }

        @Override
        public void into(ImageView view) {
            if (resId != 0) {
                view.setImageResource(resId);
                return;
            }
            view.setImageDrawable(null);
            if (uri != null) {
                try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                    view.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    Log.w("ImageService", "Unable to load " + uri, e);
                }
            }
        }
    }
}
