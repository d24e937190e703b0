// Stand-in for the engine's GL render surface type: what a GLViewWrapper draws on.
package com.belrozo.videobox.view.video;

public interface RenderSurface {
}
