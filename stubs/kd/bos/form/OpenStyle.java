// Stand-in for the host platform: where and how a form is shown.
package kd.bos.form;

public class OpenStyle {

    private String targetKey;
    private ShowType showType;

    public String getTargetKey() {
        return targetKey;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }
}
