/*
 * Holds one language choice: the code that LanguageAdapter saves when the row is picked, and the
 * name shown in that row.
 */
package app.model;

public class LanguageItem {
    public String code;
    public String name;

    public LanguageItem(String code, boolean selected, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
