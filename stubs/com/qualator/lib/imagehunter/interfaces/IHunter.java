// Stand-in for the image loading library's request type.
package com.qualator.lib.imagehunter.interfaces;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public interface IHunter {

    IHunter load(String path);

    IHunter load(int resId);

    IHunter load(Uri uri);

    IHunter load(File file);

    void into(ImageView view);
}
