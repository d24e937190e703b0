/*
 * Callback that receives a picked color as an int.
 */
package com.belrozo.videobox.share;

public interface ColorPickedListener {
    void onColorPicked(int color);
}
