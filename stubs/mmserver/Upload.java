// Stand-in for the app's backend API server: one uploaded multipart file.
package mmserver;

public class Upload {
    public String filename;
    public byte[] bytes;

    public Upload(String filename, byte[] bytes) {
        this.filename = filename;
        this.bytes = bytes;
    }
}
