// Stand-in for the host platform: calls a platform service by name.
package kd.bos.servicehelper;

import kd.bos.mvc.FormService;

public class DispatchServiceHelper {

    public static Object invokeBOSService(String appId, String serviceName, String methodName, Object... params) {
        if (!"FormService".equals(serviceName) || !"batchInvokeAction".equals(methodName)) {
            throw new UnsupportedOperationException(serviceName + "." + methodName);
        }
        return FormService.batchInvokeAction((String) params[0], (String) params[1]);
    }
}
