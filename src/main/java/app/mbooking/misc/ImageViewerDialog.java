/*
 * Shows a full-screen dialog that loads the images listed in indexes on a background task and
 * displays them one at a time above a strip of tappable thumbnails. Callers fill indexes, usually
 * through populateIndexes, before the dialog is first shown, because onCreate reads the list once.
 * For each index, the background step has ImageStorage select the image and export it to a file,
 * decodes a downscaled bitmap, records its label, then deletes the stored image. bitmaps and
 * labels are always added together, so their positions match. The UI step then shows the first
 * image, builds the thumbnails and wires the cancel button.
 */
package app.mbooking.misc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hk.org.ha.mbooking.utility.mBookingTouchImageView;

import java.io.File;
import java.util.ArrayList;

import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

public class ImageViewerDialog extends Dialog {
  private Context context;
  private ImageHelper imageHelper;
  ArrayList<Bitmap> bitmaps = new ArrayList<>();
  ArrayList<String> labels = new ArrayList<>();
  ArrayList<Integer> indexes = new ArrayList<>();
  TextView titleView;
  mBookingTouchImageView imageView;
  LinearLayout thumbnailStrip;
  LinearLayout contentLayout;
  ProgressBar progressBar;
  private ImageStorage imageStorage;
  Boolean showThumbnails = true;

  /**
   * A button value of 1 or 2 selects the cancel icon; any other value keeps the layout's own icon.
   * The no-title feature must be requested before setContentView, which is why it comes first. The
   * window is then stretched to fill the screen.
   */
  public ImageViewerDialog(Context context, int button) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.context = context;
    imageHelper = new ImageHelper(this.context);
    setContentView(LayoutIds.image_viewer_dialog);
    ImageButton cancelButton = (ImageButton) findViewById(ViewIds.cancel_button);
    if (button == 1)
      cancelButton.setImageResource(ImageResources.cancel_icon_type1);
    else if (button == 2)
      cancelButton.setImageResource(ImageResources.cancel_icon_type2);
    titleView = (TextView) findViewById(ViewIds.title_text);
    imageView = (mBookingTouchImageView) findViewById(ViewIds.image_view);
    thumbnailStrip = (LinearLayout) findViewById(ViewIds.thumbnail_strip);
    contentLayout = (LinearLayout) findViewById(ViewIds.content_layout);
    progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);

    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    Window window = getWindow();
    layoutParams.copyFrom(window.getAttributes());
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
  }

  /**
   * Appends 1 through 6 to the existing list rather than replacing it.
   */
  public void populateIndexes() {
    for (int i = 1; i <= 6; i++)
      indexes.add(i);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    imageStorage = new ImageStorage(1, context);
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... v) {
        // Runs off the UI thread: only storage work and decoding happen here, and the results
        // reach the views through onPostExecute.
        if (indexes.size() > 0) {
          for (int i = 0; i < indexes.size(); i++) {
            imageStorage.selectImage(indexes.get(i));
            File photoFile = imageStorage.getImageFile();
            // The file is checked only after exportImage, so an index with no file is skipped and
            // adds nothing to either list.
            imageStorage.exportImage(indexes.get(i), photoFile.getAbsolutePath());
            if (photoFile.exists()) {
              // Downsampled toward 1200x1920 to limit memory; calculateInSampleSize chooses the
              // factor.
              Bitmap bitmap = ImageHelper.decodeSampledFile(photoFile.getAbsolutePath(), 1200, 1920);
              bitmaps.add(bitmap);
              String label = "";
              switch (indexes.get(i)) {
                case 1: label = context.getString(StringIds.image_label_1); break;
                case 2: label = context.getString(StringIds.image_label_2); break;
                case 3: label = context.getString(StringIds.image_label_3); break;
                case 4: label = context.getString(StringIds.image_label_4); break;
                case 5: label = context.getString(StringIds.image_label_5); break;
                case 6: label = context.getString(StringIds.image_label_6); break;
                default: break;
              }
              labels.add(label);
              imageStorage.deleteImage(indexes.get(i));
            }
          }
        }
        return null;
      }

      @Override
      protected void onPostExecute(Void v) {
        // When nothing loaded, the first image, the thumbnails and the cancel handler are all
        // skipped, and only the visibility changes below run.
        if (bitmaps.size() > 0) {
          titleView.setText(labels.get(0));
          imageView.setImageBitmap(bitmaps.get(0));
          for (int i = 0; i < bitmaps.size(); i++) {
            ImageView imgView = new ImageView(context);
            imgView.setImageBitmap(imageHelper.createThumbnail(bitmaps.get(i)));
            imgView.setAdjustViewBounds(true);
            imgView.setPadding(12, 12, 12, 12);
            if (i == 0)
              imgView.setBackgroundColor(Color.CYAN);
            thumbnailStrip.addView(imgView);
            // A copy of the loop index is captured, so each listener keeps its own position.
            int position = i;
            imgView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Zoom is reset before the image is swapped, so the new image is not shown at the
                // previous scale. Every thumbnail is then set back to white and the tapped one is
                // highlighted cyan.
                imageView.resetZoom();
                imageView.setImageBitmap(bitmaps.get(position));
                titleView.setText(labels.get(position));
                int n = thumbnailStrip.getChildCount();
                for (int i = 0; i < n; i++) {
                  View view = thumbnailStrip.getChildAt(i);
                  view.setBackgroundColor(Color.WHITE);
                  view.setPadding(12, 12, 12, 12);
                }
                v.setBackgroundColor(Color.CYAN);
                v.setPadding(12, 12, 12, 12);

              }
            });
          }
          ImageButton imageButton = (ImageButton) findViewById(ViewIds.cancel_button);
          imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The lists are cleared after dismiss, which drops the dialog's references to the
              // full-size bitmaps. The thumbnails hold their own scaled copies.
              dismiss();
              bitmaps.clear();
              labels.clear();
              System.gc();
            }
          });
        }
        // INVISIBLE keeps the strip's space in the layout, unlike GONE.
        if (showThumbnails)
          thumbnailStrip.setVisibility(View.VISIBLE);
        else
          thumbnailStrip.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
      }

      @Override
      protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
      }
    }.execute((Void) null);
  }

}
