/*
 * Holds one contact as public mutable fields: two names, three phone numbers, two emails, fax,
 * category, photo bytes and an enabled flag, plus a row id. The setters cover only the text fields
 * and just assign them, so photo, enabled and rowId are written directly.
 */
package app.contact.model;

public final class ContactDetails {
    public final void setFirstName(String str) {
        this.firstName = str;
    }

    public final void setSecondName(String str) {
        this.secondName = str;
    }

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final void setSecondaryPhone(String str) {
        this.secondaryPhone = str;
    }

    public final void setFixedLine(String str) {
        this.fixedLine = str;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setSecondaryEmail(String str) {
        this.secondaryEmail = str;
    }

    public final void setFax(String str) {
        this.fax = str;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public int rowId;

    /**
     * Unset text fields keep placeholder strings, not null.
     */
    public String firstName = "firstName";
    public String secondName = "secondName";
    public String phone = "phone";
    public String secondaryPhone = "secondaryPhone";
    public String fixedLine = "fixedLine";
    public String email = "email";
    public String secondaryEmail = "secondaryEmail";
    public String fax = "fax";
    public String category = "catergory";
    /**
     * Stays null until a photo is assigned; no setter exists for it.
     */
    public byte[] photo;
    /**
     * A boxed Boolean starting at FALSE; because the field is public it can still be set to null,
     * so unboxing it needs a null check.
     */
    public Boolean enabled = Boolean.FALSE;
}
