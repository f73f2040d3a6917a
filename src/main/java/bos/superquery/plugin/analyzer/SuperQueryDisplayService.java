/*
 * Portal menu extension that hides the self-service SQL menus when the configuration value
 * superquery.display is false. The static initializer watches that value with a default of true,
 * and each call reads its current state. When it is true an empty map is returned and no menu is
 * hidden.
 */
package bos.superquery.plugin.analyzer;

import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.portal.service.IPortalAppMenuExtService;
import kd.bos.util.ConfigurationUtil;

/* 是否开启sql窗口 */
public class SuperQueryDisplayService implements IPortalAppMenuExtService {

    private final static String SUPER_QUERY_DISPLAY_KEY = "superquery.display";

    /** 属性描述
     * 配置中心属性：superquery.display
     * 属性值：true / false
     * 默认值：true
     * 属性值含义：true-SQL 可使用 / false-SQL 不可使用
     * 属性变化描述：由 true 变化至 false，SQL 失效
     * 属性变化描述：由 false 变化至 true，SQL 生效
     */
    private static boolean SUPER_QUERY_DISPLAY = true;

    static{
        ConfigurationUtil.observeBoolean(SUPER_QUERY_DISPLAY_KEY,true ,value -> SUPER_QUERY_DISPLAY = value);
    }

    @Override
    public Map<String, Set<String>> getHideMenuIdsByBizAppIds(Long userId, Map<String, Set<String>> appIdAndMenuIdMap){
        //系统管理菜单下不可见隐藏自助SQL菜单
        HashMap<String, Set<String>> result = new HashMap<>();
        if(!SUPER_QUERY_DISPLAY){
            // Maps one app id to the set of menu ids that are hidden.
            result.put("18XSXYEL8//U", Sets.newHashSet("1718954916829398016", "1718952946571871232", "1718954396031058944"));
        }
        return result;
    }

}
