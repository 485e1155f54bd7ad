/*
 * Groups Android runtime permission names: storage read and write, image media read, and storage
 * read alone.
 */
package app.pdf;

public final class Permissions {

    public static final String[] storagePermissions = new String[] {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * READ_MEDIA_IMAGES is the image read permission introduced in Android 13.
     */
    public static final String[] mediaPermissions = new String[] {
            "android.permission.READ_MEDIA_IMAGES"
    };


    public static final String[] readPermissions = new String[] {
            "android.permission.READ_EXTERNAL_STORAGE"
    };
}
