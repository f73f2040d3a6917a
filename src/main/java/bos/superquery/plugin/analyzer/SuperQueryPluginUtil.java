/*
 * Helpers of the query plug-ins for the page cache: the ids of the open editor pages are kept
 * under PAGE_ID as one string, each id followed by SPLIT_FLAG.
 */
package bos.superquery.plugin.analyzer;

import kd.bos.form.IPageCache;

public class SuperQueryPluginUtil implements SuperQueryConst {

    /**
     * 将页面ID加入缓存
     */
    public static void addPageIdIntoCache(IPageCache pageCache, String pageId) {
        String pageIds = pageCache.get(PAGE_ID);
        pageCache.put(PAGE_ID, (pageIds == null ? "" : pageIds) + pageId + SPLIT_FLAG);
    }
}
