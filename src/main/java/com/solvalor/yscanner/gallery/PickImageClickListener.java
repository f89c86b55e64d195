/*
 * Handles the pick-image button. It first turns off the drawing caches of the activity's image and
 * template views, then opens the system image picker with request code 1. The activity's
 * onActivityResult checks for that code when it loads the chosen image.
 */
package com.solvalor.yscanner.gallery;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class PickImageClickListener
implements View.OnClickListener
{
    PickImageClickListener(YsnImageDecodeActivity activity)
    {
        this.activity = activity;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view)
    {	
    	activity.imageView.buildDrawingCache(false);
		activity.imageView.setDrawingCacheEnabled(false);
		activity.templateView.buildDrawingCache(false);
		activity.templateView.setDrawingCacheEnabled(false);

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);        
        activity.startActivityForResult(intent, 1);
    }
    
    final YsnImageDecodeActivity activity;    
}
