/*
 * The portal menu extension loaded through its registration, as the portal finds it.
 */
package bos.superquery.plugin.analyzer;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.ServiceLoader;

import org.junit.Test;

import com.google.common.collect.Sets;

import kd.bos.portal.service.IPortalAppMenuExtService;

/**
 * Only the first registered IPortalAppMenuExtService is checked; the system property stays set for
 * later tests in the same JVM.
 */
public class SuperQueryDisplayServiceTest {

    @Test
    public void displayFalseHidesTheSqlMenus() {
        // Set before the service is asked, since the hidden menus depend on it.
        System.setProperty("superquery.display", "false");
        IPortalAppMenuExtService service = ServiceLoader.load(IPortalAppMenuExtService.class).iterator().next();
        // With display off, the hidden set under this app key holds exactly these three menu ids.
        assertEquals(Sets.newHashSet("1718954916829398016", "1718952946571871232", "1718954396031058944"),
                service.getHideMenuIdsByBizAppIds(100L, new HashMap<>()).get("18XSXYEL8//U"));
    }
}
