// Stand-in for the host platform: an operation on one tab.
package kd.bos.form.control.events;

import java.util.EventObject;

public class TabOperationEvent extends EventObject {

    private final String tabKey;

    public TabOperationEvent(Object source, String tabKey) {
        super(source);
        this.tabKey = tabKey;
    }

    public String getTabKey() {
        return tabKey;
    }
}
