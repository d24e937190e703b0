// Stand-in for ML Kit's BarcodeScanning (ML Kit's scanner is native): the client it gives decodes
// QR codes for real with ZXing core, every code in the image; none found gives an empty list.
// Only QR (and "all formats", read as QR) is decoded: the app asks for QR alone.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanning {
  public static BarcodeScanner getClient() {
    return getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build());
  }

  public static BarcodeScanner getClient(BarcodeScannerOptions options) {
    return new BarcodeScanner() {
      @Override
      public Task<List<Barcode>> process(InputImage image) {
        // The options and the image's rotation are ignored; ML Kit honours both.
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Barcode> barcodes = new ArrayList<>();
        try {
          for (Result result : new QRCodeMultiReader().decodeMultiple(binary, hints)) {
            barcodes.add(new Barcode(result.getText(), Barcode.FORMAT_QR_CODE));
          }
        } catch (NotFoundException e) {
          // no code in the image: an empty list
        }
        return Tasks.forResult(barcodes);
      }

      @Override
      public void close() {}
    };
  }
}
