// Stand-in for the console-store SDK's in-app product (the SDK is not served). It only carries the
// product's identifier and name through a Parcel, as AppDetails writes and reads it; it grants
// nothing, and no purchase is ever made or recorded through it.
package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source.readString(), source.readString());
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    private final String identifier;
    private final String name;

    public Product(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Product)) return false;
        Product other = (Product) o;
        return java.util.Objects.equals(identifier, other.identifier) && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(identifier, name);
    }
}
