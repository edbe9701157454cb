// Stand-in for the app's backend API server: a failure answered as {code, msg, data:null}.
package mmserver;

public class ApiError extends RuntimeException {
    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
