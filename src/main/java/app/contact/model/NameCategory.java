/*
 * Pairs a name with a category under a row id; the setters only assign, and both fields start as
 * placeholder strings.
 */
package app.contact.model;

public final class NameCategory {
    public final void setName(String str) {
        this.name = str;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public int rowId;
    public String name = "name";
    public String category = "category";

}
