/*
 * A Parcelable record for a remedy link: label, link, code, book name and level, plus optional
 * symptom and remedy lists. Instances can therefore be placed in intent extras. writeToParcel and
 * the Parcel constructor handle the fields in the same order, and both must change together when
 * fields are added.
 */
package app.remedy.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RemedyItem implements Parcelable {

    public String label;

    public String link;

    public String code;

    public String bookName;

    public int level;

    public List<String> symptoms;

    public List<String> remedies;

    /**
     * Leaves label, symptoms and remedies null; displayText is stored in code and catName in
     * bookName.
     */
    public RemedyItem(String link, String catName, String displayText, int level) {
        this.link = link;
        this.code = displayText;
        this.bookName = catName;
        this.level = level;
    }

    public RemedyItem(String label, String link, String displayText, String catName, int level) {
        this.label = label;
        this.link = link;
        this.code = displayText;
        this.bookName = catName;
        this.level = level;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a list written as null comes
     * back as null.
     */
    public RemedyItem(Parcel in) {
        label = in.readString();
        link = in.readString();
        code = in.readString();
        bookName = in.readString();
        level = in.readInt();
        symptoms = in.createStringArrayList();
        remedies = in.createStringArrayList();
    }

    /**
     * The Parcelable contract requires this; the system uses it to rebuild single items and arrays
     * from a Parcel.
     */
    public static final Creator<RemedyItem> CREATOR = new Creator<RemedyItem>() {
        @Override
        public RemedyItem createFromParcel(Parcel in) {
            return new RemedyItem(in);
        }

        @Override
        public RemedyItem[] newArray(int size) {
            return new RemedyItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(link);
        dest.writeString(code);
        dest.writeString(bookName);
        dest.writeInt(level);
        dest.writeStringList(symptoms);
        dest.writeStringList(remedies);
    }

}
