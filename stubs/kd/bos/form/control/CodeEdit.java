// Stand-in for the host platform: a code editor control.
package kd.bos.form.control;

public class CodeEdit {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
