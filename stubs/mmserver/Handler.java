// Stand-in for the app's backend API server (not available here): one endpoint; returns the envelope's data.
package mmserver;

public interface Handler {
    Object handle(Req r) throws Exception;
}
