/*
 * Image-loader callback that drives the visibility of the geoImage view through the stages of a
 * load. Each callback looks the view up on the activity by resource name rather than using the
 * view that is passed in.
 */
package com.solvalor.yscanner.result.classification;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

/**
 * Shows the geo image only when its load completes; a started or failed load hides it.
 */
final class GeoImageLoadingListener extends SimpleImageLoadingListener {
  final YsnClassificationOtherActivity activity;
  GeoImageLoadingListener(YsnClassificationOtherActivity activity) {
    this.activity = activity;
  }
  /**
   * onLoadingCancelled is not overridden, so a cancelled load leaves the view hidden from this
   * point. Only onLoadingComplete shows it again.
   */
  @Override public final void onLoadingStarted(String imageUri, View view) {
    ((ImageView) activity.findViewById(ResourceHelper.getResourceId(
        activity.getResources(), "geoImage", "id")))
        .setVisibility(View.GONE);
  }
  @Override public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    ((ImageView) activity.findViewById(ResourceHelper.getResourceId(
        activity.getResources(), "geoImage", "id")))
        .setVisibility(View.VISIBLE);
  }
  /**
   * A failed load keeps the view GONE, so it takes no layout space.
   */
  @Override public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    ((ImageView) activity.findViewById(ResourceHelper.getResourceId(
        activity.getResources(), "geoImage", "id")))
        .setVisibility(View.GONE);
  }
}
