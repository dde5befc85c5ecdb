/*
 * Mutable holder for one patient's details; the constructor fills six fields, while phone,
 * occupation, email and note stay null and paid and due stay zero until set directly.
 */
package app.remedy.ui;

public class PatientRecord {
    public String serial;
    public String name;
    public int age;
    public boolean male;
    public boolean married;
    public String address;
    public String phone;
    public String occupation;
    public String email;
    public int paid;
    public int due;
    public String note;

    public PatientRecord(String serial, String name, int age, boolean male, boolean married, String address) {
        this.serial = serial;
        this.name = name;
        this.age = age;
        this.male = male;
        this.married = married;
        this.address = address;
    }
}
