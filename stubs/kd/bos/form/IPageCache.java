// Stand-in for the host platform: a page's cache of texts by key.
package kd.bos.form;

public interface IPageCache {

    String get(Object key);

    String put(String key, String value);
}
