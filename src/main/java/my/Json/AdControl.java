package my.Json;

/**
 * One entry of the remote adControl list.
 */
public class AdControl {
    private final String code;
    private final String value;

    public AdControl(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
