/*
 * Click handler that closes the image grid screen by finishing its activity, without setting a
 * result.
 */
package com.cysalin.client.activity;

import android.view.View;

 class ImagesGridCloseListener implements View.OnClickListener {

     final ImagesGridActivity activity;

     ImagesGridCloseListener(ImagesGridActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onClick(View v) {
         activity.finish();
     }
 }
