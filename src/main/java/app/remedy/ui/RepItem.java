/*
 * Parcelable record of one repertory entry (title, text, key and an optional tag), so it can
 * travel as an Intent extra.
 */
package app.remedy.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class RepItem  implements Parcelable {
    
            /**
             * The constructor does not set tag, so it stays null unless it is assigned directly.
             */
            public String tag;
            public String title;
            public String text;
            /**
             * Selection maps use key as their key, so two entries with the same key count as one
             * selection.
             */
            public String key;
            
            public RepItem(String title, String text,String key) {
                this.title = title;
                this.text = text;
                this.key = key;
            }
            
            /**
             * The fields must be read in the same order that writeToParcel writes them: tag,
             * title, text, key.
             */
            protected RepItem(Parcel in) {
        tag = in.readString();
        title = in.readString();
        text = in.readString();
        key = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(key);
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }
    
    public static final Creator<RepItem> CREATOR = new Creator<RepItem>() {
        @Override
        public RepItem createFromParcel(Parcel in) {
            return new RepItem(in);
        }

        @Override
        public RepItem[] newArray(int size) {
            return new RepItem[size];
        }
    };
    
}
