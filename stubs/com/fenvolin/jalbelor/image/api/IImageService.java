// Stand-in for the image module's API: a request for one image.
package com.fenvolin.jalbelor.image.api;

import android.content.Context;

import com.qualator.framework.service.ILocalService;
import com.qualator.lib.imagehunter.interfaces.IHunter;

public interface IImageService extends ILocalService {

    IHunter with(Context context);
}
