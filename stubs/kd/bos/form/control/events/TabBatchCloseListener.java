// Stand-in for the host platform: listens to the closing of several tabs.
package kd.bos.form.control.events;

public interface TabBatchCloseListener {

    void tabBatchClose(TabBatchCloseEvent evt);
}
