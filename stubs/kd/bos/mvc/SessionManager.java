// Stand-in for the host platform: the pages open in the session, by page id.
package kd.bos.mvc;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IFormView;

public class SessionManager {

    private static final SessionManager current = new SessionManager();

    private final Map<String, IFormView> views = new HashMap<>();

    public static SessionManager getCurrent() {
        return current;
    }

    public IFormView getView(String pageId) {
        return views.get(pageId);
    }

    /**
     * Same as getView in this stub, unlike the platform, which gives the view without loading its
     * plug-ins.
     */
    public IFormView getViewNoPlugin(String pageId) {
        return views.get(pageId);
    }

    public boolean existView(String pageId) {
        return views.containsKey(pageId);
    }

    public void put(IFormView view) {
        views.put(view.getFormShowParameter().getPageId(), view);
    }

    public void remove(String pageId) {
        views.remove(pageId);
    }
}
