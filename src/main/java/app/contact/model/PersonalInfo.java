/*
 * Holds one person's name, nickname, date of birth, phone, category, age and photo, with public
 * fields and setters that only assign. Date of birth and age are separate strings, and nothing
 * here derives one from the other.
 */
package app.contact.model;

public final class PersonalInfo {

    public int rowId;

    public final void setName(String str) {
        this.name = str;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final void setDob(String str) {
        this.dob = str;
    }

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public final void setAge(String str) {
        this.age = str;
    }
    public String name = "name";
    public String nickname = "nickname";
    public String dob = "dob";
    public String phone = "phone";
    public String category = "category";
    /**
     * Photo bytes stay null until assigned; unlike the text fields, there is no setter and no
     * placeholder.
     */
    public byte[] photo;
    public String age = "age";


}
