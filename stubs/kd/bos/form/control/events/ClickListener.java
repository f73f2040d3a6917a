// Stand-in for the host platform: listens to control clicks.
package kd.bos.form.control.events;

public interface ClickListener {
}
