package app.model;

/**
 * One saved ringtone row: the file path as its code, the file name and a label.
 */
public class ItemParcel {
    public String code;
    public String name;
    public String label;

    public ItemParcel(String code, String name, String label) {
        this.code = code;
        this.name = name;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}
