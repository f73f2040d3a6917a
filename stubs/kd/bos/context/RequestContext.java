// Stand-in for the host platform: the request's context, holding the current user.
package kd.bos.context;

public class RequestContext {

    private static final RequestContext current = new RequestContext();

    private long currUserId;

    public static RequestContext get() {
        return current;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }
}
