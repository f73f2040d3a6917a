// Stand-in for the host platform: several tabs closed at once.
package kd.bos.form.control.events;

import java.util.List;

public class TabBatchCloseEvent extends TabCloseEvent {

    public TabBatchCloseEvent(Object source, List<String> tabKeys) {
        super(source, tabKeys);
    }
}
