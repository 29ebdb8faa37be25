// Stand-in for the aghajari.retrofit library (DownloadOptions): where the next download of its
// Retrofit is saved.
package aghajari.retrofit;

public class DownloadOptions {
    String dir;
    String file;

    /** The stand-in always streams the body to the file. */
    public DownloadOptions Streaming(boolean streaming) {
        return this;
    }

    public DownloadOptions Copy(String dir, String file) {
        this.dir = dir;
        this.file = file;
        return this;
    }

    /** The key names a download for resuming; the stand-in downloads whole files and keeps none. */
    public DownloadOptions WithKey(String key) {
        return this;
    }

    public DownloadOptions Build() {
        return this;
    }
}
