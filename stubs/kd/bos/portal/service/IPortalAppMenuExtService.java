// Stand-in for the host platform: a portal extension that hides app menus.
package kd.bos.portal.service;

import java.util.Map;
import java.util.Set;

public interface IPortalAppMenuExtService {

    Map<String, Set<String>> getHideMenuIdsByBizAppIds(Long userId, Map<String, Set<String>> appIdAndMenuIdMap);
}
