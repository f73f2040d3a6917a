// Stand-in for the host platform: listens to a tab's reopening.
package kd.bos.form.control.events;

public interface TabOperationListener {

    void tabReOpen(TabOperationEvent evt);
}
