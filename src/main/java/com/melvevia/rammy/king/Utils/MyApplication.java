/*
 * Sets up process-wide services at app start and builds the shared Glide request options. onCreate
 * sets Glide's view tag id, initializes Firebase, subscribes to the broadcast topic and records
 * the instance. It then fills the static RequestOptions fields, which screens such as
 * PaymentTypesBottomSheet pass to Glide's apply. attachBaseContext installs MultiDex before
 * onCreate runs.
 */
package com.melvevia.rammy.king.Utils;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melvevia.rammy.king.ApiHit.ApplicationConstant;
import com.melvevia.rammy.king.R;

public class MyApplication extends Application {

    /**
     * These are null until onCreate assigns them. Code that uses them must run after the
     * Application has been created.
     */
    public static RequestOptions optionsRectangleImage, optionsRectangleImageNoCache, optionsSquareImage, optionsCircleImage, optionsCircleUserImage, optionsRoundedCornerImage;

    private static MyApplication mInstance;

    /**
     * This returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Tag id Glide uses for its view targets
        ViewTarget.setTagId(R.id.glide_tag);

        FirebaseApp.initializeApp(this);
        // This runs after initializeApp, so FirebaseMessaging has an initialized app.
        FirebaseMessaging.getInstance().subscribeToTopic(ApplicationConstant.INSTANCE.TOPIC_BROADCAST);

        mInstance = this;

        // DiskCacheStrategy.ALL caches both the original and the transformed image.
        optionsRectangleImage = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.placeholder_rectangle)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        // Same as optionsRectangleImage, but with nothing written to disk, so each load goes back
        // to the source unless the image is still held in memory.
        optionsRectangleImageNoCache = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.placeholder_rectangle)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        // DiskCacheStrategy.ALL caches both the original and the transformed image.
        optionsSquareImage = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        // circleCrop clips the image to a circle, with the square placeholder and the generic
        // error image.
        optionsCircleImage = new RequestOptions().circleCrop()
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // ic_user is both the placeholder and the error image, so a missing photo looks the same
        // as one that is still loading.
        optionsCircleUserImage = new RequestOptions().circleCrop()
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Rounded corner request options
        RequestOptions myOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(8)); // Radius in pixels

        // The corner rounding comes from myOptions, merged in through apply: a CenterCrop, then
        // 8-pixel corners.
        optionsRoundedCornerImage = new RequestOptions().centerInside()
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(myOptions)
                .priority(Priority.HIGH);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This is installed in attachBaseContext so that the secondary dex files load before any
        // other app code runs.
        MultiDex.install(this);
    }
}
