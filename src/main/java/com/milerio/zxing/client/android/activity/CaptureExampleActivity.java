/*
 * Example capture screen with a camera preview, a viewfinder overlay and a result panel holding
 * the barcode text, an optional image and a scan button. On each resume the base class starts the
 * capture controller, and then a placeholder result hides the viewfinder. Pressing scan shows the
 * viewfinder again and resumes the controller.
 */
package com.milerio.zxing.client.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.ViewfinderView;

public class CaptureExampleActivity extends CaptureSkeletonActivity implements View.OnClickListener {
    public View resultView;
    public Button scanButton;

    public final SurfaceView getPreviewView () {
        return (SurfaceView)super.findViewById(com.milerio.android.ixsator.full.R.id.capture_example_preview);
    }

    public final ViewfinderView getViewfinderView () {
        return (ViewfinderView)super.findViewById(com.milerio.android.ixsator.full.R.id.capture_example_viewfinder);
    }

    /**
     * The image is shown only when a bitmap is given; otherwise it is made INVISIBLE and keeps its
     * layout space. Then the viewfinder is swapped out for the result panel and scan button.
     */
    public final void showResult(final String barcode, final Bitmap barcodeImage) {
        ImageView imageView = (ImageView)this.findViewById(com.milerio.android.ixsator.full.R.id.capture_example_image);
        if (barcodeImage != null) {
            imageView.setImageBitmap(barcodeImage);
        }

        imageView.setVisibility(barcodeImage == null ? View.INVISIBLE : View.VISIBLE);
        ((TextView)this.findViewById(com.milerio.android.ixsator.full.R.id.capture_example_barcode)).setText(barcode);
        this.getViewfinderView().setVisibility(View.GONE);
        this.resultView.setVisibility(View.VISIBLE);
        this.scanButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick (final View view) {
        this.getViewfinderView().setVisibility(View.VISIBLE);
        // The base onResume only calls start. Resume is issued here, when the user presses scan.
        this.controller.resume();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(com.milerio.android.ixsator.full.R.layout.capture_example);
        this.resultView = super.findViewById(com.milerio.android.ixsator.full.R.id.capture_example_result);
        this.scanButton = (Button) super.findViewById(com.milerio.android.ixsator.full.R.id.capture_example_scan);
        this.scanButton.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after the base class has started the controller, so the placeholder keeps the
        // viewfinder hidden until scan is pressed.
        this.showResult("Press scan to start", null);
    }
}
