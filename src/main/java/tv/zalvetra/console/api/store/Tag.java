package tv.zalvetra.console.api.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a tag associated with an application.  Tags are words or phrases that describe the application
 * in some manner.
 */
public class Tag implements Parcelable {
    /**
     * Default constructor
     */
    public Tag() {}

    /**
     * Constructor
     * @param name    The name of the tag
     * @param selected  True if this tag is used to search
     * @param label  An optional short brief label
     */
    public Tag(String name, Boolean selected, String label) {
        // selected is stored boxed and may be null here; writeToParcel unboxes it and would then
        // throw.
        this.name = name;
        this.selected = selected;
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(!(o instanceof Tag)) return false;

        Tag other = (Tag)o;
        // Equality uses name and label only; name must be non-null on this side.
        if(!this.name.equals(other.name)) return false;
        if(this.label == null ? other.label != null : !this.label.equals(other.label)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses name and label only, matching equals; name must be non-null here.
        int result = this.name.hashCode();
        result = 31 * result + (this.label == null ? 0 : this.label.hashCode());
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // selected is written as a four-byte int, not a byte as in AppDetails; createFromParcel
        // must read it with readInt.
        dest.writeInt(this.selected ? 1 : 0);
        dest.writeString(this.label);
    }

    public static final Parcelable.Creator<Tag> CREATOR
            = new TagCreator();

    public static final class TagCreator implements Parcelable.Creator<Tag> {
        TagCreator() {}

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }

        @Override
        public Tag createFromParcel(android.os.Parcel source) {
            String name = source.readString();
            boolean selected = source.readInt() == 1;
            String label = source.readString();

            return new Tag(name, selected, label);
        }
    }

    private String name;
    public Boolean selected;
    private String  label;
}
