package com.nbsp.materialfilepicker.utils;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the materialfilepicker library (not served by the registry): the kind of a file,
 * told by its extension, with an icon and a description.
 */
public class FileTypeUtils {

    public enum FileType {
        IMAGE(android.R.drawable.ic_menu_gallery, "Image", "jpg", "jpeg", "png", "gif", "bmp"),
        VIDEO(android.R.drawable.ic_media_play, "Video", "mp4", "3gp", "mov", "mkv", "mpeg", "flv"),
        AUDIO(android.R.drawable.ic_lock_silent_mode_off, "Audio", "mp3", "aac", "wma"),
        DOCUMENT(android.R.drawable.ic_menu_agenda, "Document");

        private final int icon;
        private final String description;
        private final String[] extensions;

        FileType(int icon, String description, String... extensions) {
            this.icon = icon;
            this.description = description;
            this.extensions = extensions;
        }

        public int getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Folders are matched by name like files here, so most get DOCUMENT, while the library's own
     * version returns a DIRECTORY type for any folder.
     */
    public static FileType getFileType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (FileType type : FileType.values()) {
            for (String extension : type.extensions) {
                if (name.endsWith("." + extension)) {
                    return type;
                }
            }
        }
        return FileType.DOCUMENT;
    }
}
