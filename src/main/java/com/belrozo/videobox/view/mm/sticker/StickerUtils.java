package com.belrozo.videobox.view.mm.sticker;

import java.util.HashMap;
import java.util.Map;

/**
 * Which sticker a chat download belongs to.
 */
public class StickerUtils {
    /**
     * One map serves the whole process, with no locking, and entries are never removed. A second
     * put for the same download id replaces the sticker.
     */
    private static final Map<String, String> stickerIdByDownloadId = new HashMap<>();

    public static void putDownload(String downloadId, String stickerId) {
        stickerIdByDownloadId.put(downloadId, stickerId);
    }

    /**
     * An unknown download id gives null.
     */
    public static String getStickerIdByDownloadId(String downloadId) {
        return stickerIdByDownloadId.get(downloadId);
    }

    /** A download started without a recorded sticker is named by the sticker id itself. */
    public static String getFallbackStickerIdByDownloadId(String downloadId) {
        return downloadId;
    }
}
