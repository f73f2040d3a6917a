// Stand-in for the host platform: runs a batch of client requests (item clicks) on a page.
package kd.bos.mvc;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.mvc.form.FormView;

public class FormService {

    public static String batchInvokeAction(String pageId, String requests) {
        FormView view = (FormView) SessionManager.getCurrent().getView(pageId);
        for (Object request : SerializationUtils.fromJsonString(requests, List.class)) {
            Map<?, ?> call = (Map<?, ?>) request;
            List<?> args = (List<?>) call.get("args");
            view.itemClick((String) call.get("key"), (String) args.get(0), (String) args.get(1));
        }
        return SerializationUtils.toJsonString(view.takeActions());
    }
}
