/*
 * A single static check of a file path's ending against a fixed list of video extensions.
 */
package com.selteno.mmmutually.view.imagepicker.utils;

import java.util.Locale;

/**
 * Tells media files apart by their extension.
 */
public class MediaFileUtil {

    /**
     * Each entry includes its leading dot, so a name that merely ends in "mp4" without a dot does
     * not match.
     */
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".3gpp", ".mkv", ".webm", ".avi", ".mov", ".m4v", ".wmv", ".flv", ".ts"};

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        // Lower-casing with Locale.ROOT lets "CLIP.MP4" match ".mp4" whatever the device language.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String type : VIDEO_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
