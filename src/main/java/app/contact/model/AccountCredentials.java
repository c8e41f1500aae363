/*
 * Holds one saved account login as public mutable fields: name, email, password, two security
 * question and answer pairs, a hint and a category, plus a row id. The setters only assign their
 * field, and the fields can also be written directly, so the setters do not guard anything.
 */
package app.contact.model;

public final class AccountCredentials {
    public final void setName(String str) {
        this.name = str;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    public final void setSecurityQuestion1(String str) {
        this.securityQuestion1 = str;
    }

    public final void setSecurityAnswer1(String str) {
        this.securityAnswer1 = str;
    }

    public final void setSecurityQuestion2(String str) {
        this.securityQuestion2 = str;
    }

    public final void setSecurityAnswer2(String str) {
        this.securityAnswer2 = str;
    }

    public final void setHint(String str) {
        this.hint = str;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    /**
     * Row id of the stored record; it stays 0 until the caller assigns it.
     */
    public int rowId;

    /**
     * Each text field starts as a placeholder equal to its own lowercase name, so a field never
     * set reads as that word rather than null.
     */
    public String name = "name";
    public String email = "email";
    public String password = "password";
    public String securityQuestion1 = "securityquestion1";
    public String securityAnswer1 = "securityanswer1";
    public String securityQuestion2 = "securityquestion2";
    public String securityAnswer2 = "securityanswer2";
    public String hint = "hint";
    public String category = "category";



}
