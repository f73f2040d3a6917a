// Stand-in for the host platform: localized texts, here the given text formatted with the args.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return String.format(text, args);
    }
}
