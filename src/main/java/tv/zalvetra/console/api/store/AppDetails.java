package tv.zalvetra.console.api.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import tv.zalvetra.console.api.Product;

/**
 * Represents the details for one particular app.
 */
public final class AppDetails implements Parcelable {

    /**
     * The package name of the APK.
     */
    public String packageName;

    /**
     * The game/app title.
     */
    public String title;

    /**
     * The developer who created the game/app.
     */
    public String developer;

    /**
     * The user-visible version name of the APK (Ex: "1.0.1").
     */
    public String versionName;

    /**
     * The version code of the APK.
     */
    public Long versionCode;

    /**
     * A brief description of the game/app.
     */
    public String description;

    /**
     * A public static resource URL of the thumbnail image.
     */
    public String thumbnailUrl;

    /**
     * A list of tags associated with this app.
     */
    public List<String> tags;

    /**
     * The release date of the app in milliseconds since 1970
     */
    public Long releaseDate;

    /**
     * A public static resource URL of the icon image.
     */
    public String iconUrl;

    /**
     * A public static resource URL of the banner image.
     */
    public String bannerUrl;

    /**
     * A category string representing the category this title is filed under.
     */
    public String category;

    /**
     * True if this is a free app.
     */
    public boolean free;

    /**
     * The screenshot urls of the app.
     */
    public String screenshots;

    /**
     * True if this app is published and available to the current device
     */
    public boolean published;

    /**
     * True if this app is installed.
     */
    public boolean installed;

    /**
     * URL to the download source
     */
    public String sourceUrl;

    /**
     * An in-app purchase product associated with this application.
     */
    public Product product;

    /**
     * The rating of the app
     */
    public double rating;

    /**
     * The number of votes that generated a rating
     */
    public int ratingCount;

    /**
     * Empty constructor
     */
    public AppDetails() {
        // Only this constructor starts with a non-null tag list; every other object and boxed
        // field starts out null.
        tags = new ArrayList<String>();
    }

    /**
     * Constructor.
     * @param packageName The Android package name for this application.
     * @param title The name of the application shown to the user.
     * @param developer The name of the developer of the application shown to the user.
     * @param versionName The user-visible version name of the APK.
     * @param versionCode The version code of the APK.
     * @param description A short description of the application.
     * @param thumbnailUrl A public resource URL pointing to an image for the app.
     * @param tags A list of tags associated with this app.
     * @param releaseDate The release date of the app in milliseconds since 1970
     * @param free True if this is a free app
     * @param published True if this app is published and available to the current device
     * @param installed True if this app is installed
     * @param sourceUrl URL to the download source
     * @param product An in-app purchase product associated with this application.
     */
    public AppDetails(String packageName, String title, String developer, String versionName, Long versionCode, String description, String thumbnailUrl, List<String> tags,
                 Long releaseDate, String iconUrl, String bannerUrl, String category, Boolean free, String screenshots, Boolean published, Boolean installed, String sourceUrl, Product product,
                 double rating, int ratingCount) {
        this.packageName = packageName;
        this.title = title;
        this.developer = developer;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        // The list is kept by reference, so later changes to the caller's list show up in this
        // object.
        this.tags = tags;
        this.releaseDate = releaseDate;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.category = category;
        // free, published and installed arrive as Boolean and are unboxed here, so passing null
        // throws NullPointerException.
        this.free = free;
        this.screenshots = screenshots;
        this.published = published;
        this.installed = installed;
        this.sourceUrl = sourceUrl;
        this.product = product;
        this.rating = rating;
        this.ratingCount = ratingCount;
    }

    /**
     * A creator for reading/writing an AppDetails object into a Parcel.
     * AppDetails implements Parcelable so can be passed in Bundles.
     */
    public static final Parcelable.Creator<AppDetails> CREATOR
                    = new AppDetailsCreator();

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if(!(o instanceof AppDetails)) return false;

        AppDetails other = (AppDetails)o;
        // Every field compared with equals() here must be non-null on this object, or this throws
        // NullPointerException; only sourceUrl and product below allow null. tags is not compared.
        if(!this.title.equals(other.title)) return false;
        if(!this.developer.equals(other.developer)) return false;
        if(!this.packageName.equals(other.packageName)) return false;
        if(!this.versionName.equals(other.versionName)) return false;
        if(!this.versionCode.equals(other.versionCode)) return false;
        if(!this.description.equals(other.description)) return false;
        if(!this.thumbnailUrl.equals(other.thumbnailUrl)) return false;
        if(!this.releaseDate.equals(other.releaseDate)) return false;
        if(!this.iconUrl.equals(other.iconUrl)) return false;
        if(!this.bannerUrl.equals(other.bannerUrl)) return false;
        if(!this.category.equals(other.category)) return false;
        if(this.free != other.free) return false;
        if(!this.screenshots.equals(other.screenshots)) return false;
        if(this.published != other.published) return false;
        if(this.installed != other.installed) return false;
        if(this.sourceUrl == null) {
            if (other.sourceUrl != null) return false;
        } else {
            if(!this.sourceUrl.equals(other.sourceUrl)) return false;
        }
        if(this.product == null) {
            if(other.product != null) return false;
        } else {
            if(!this.product.equals(other.product)) return false;
        }
        // Plain double comparison: a NaN rating never matches, and 0.0 matches -0.0.
        if(this.rating != other.rating) return false;
        if(this.ratingCount != other.ratingCount) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only four fields that equals also compares, so equal objects share a hash; all
        // four must be non-null. Example: "a", "b", "c", "d" give ((97*31+98)*31+99)*31+100 =
        // 2987074.
        int result = this.packageName.hashCode();
        result = 31 * result + this.title.hashCode();
        result = 31 * result + this.developer.hashCode();
        result = 31 * result + this.versionName.hashCode();
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format and must match createFromParcel step for step; any
        // insertion or reordering has to be made in both places.
        dest.writeString(this.packageName);
        dest.writeString(this.title);
        dest.writeString(this.developer);
        dest.writeString(this.versionName);
        // versionCode and releaseDate are unboxed when written, so a null value throws
        // NullPointerException.
        dest.writeLong(this.versionCode);
        dest.writeString(this.description);
        dest.writeString(this.thumbnailUrl);
        dest.writeStringList(this.tags);
        dest.writeLong(this.releaseDate);
        dest.writeString(this.iconUrl);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.category);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte)(this.free ? 1:0));
        dest.writeString(this.screenshots);
        dest.writeByte((byte)(this.published ? 1:0));
        dest.writeByte((byte)(this.installed ? 1:0));
        dest.writeString(this.sourceUrl);
        // An int flag comes before the product so the reader knows whether product bytes follow;
        // without it, rating would be read from product data.
        dest.writeInt(this.product!=null?1:0);
        if(this.product != null) {
            this.product.writeToParcel(dest, flags);
        }
        dest.writeDouble(this.rating);
        dest.writeInt(this.ratingCount);
    }

    public static final class AppDetailsCreator implements Parcelable.Creator<AppDetails> {
        AppDetailsCreator() {}

        @Override
        public AppDetails[] newArray(int size) {
            return new AppDetails[size];
        }

        @Override
        public AppDetails createFromParcel(android.os.Parcel source) {
            String packageName = source.readString();
            String title = source.readString();
            String developer = source.readString();
            String versionName = source.readString();
            long versionCode = source.readLong();
            String description = source.readString();
            String thumbnailUrl = source.readString();
            // A fresh list is filled here, so the rebuilt object never shares its tags list with
            // the writer.
            ArrayList<String> tags = new ArrayList<String>();
            source.readStringList(tags);
            long releaseDate = source.readLong();
            String iconUrl = source.readString();
            String bannerUrl = source.readString();
            String category = source.readString();
            // Any byte other than 1 reads as false.
            boolean isFree = source.readByte() == 1;
            String screenshots = source.readString();
            boolean isPublished = source.readByte() == 1;
            boolean isInstalled = source.readByte() == 1;
            String sourceUrl = source.readString();
            Product product = null;
            boolean productSerialized = source.readInt() == 1;
            if(productSerialized) {
                // Product data sits between the flag and rating, so it must be read here, before
                // rating.
                product = Product.CREATOR.createFromParcel(source);
            }
            double rating = source.readDouble();
            int ratingCount = source.readInt();

            // The primitive longs and booleans are boxed back into the constructor's Long and
            // Boolean parameters.
            return new AppDetails(
                    packageName,
                    title,
                    developer,
                    versionName,
                    versionCode,
                    description,
                    thumbnailUrl,
                    tags,
                    releaseDate,
                    iconUrl,
                    bannerUrl,
                    category,
                    isFree,
                    screenshots,
                    isPublished,
                    isInstalled,
                    sourceUrl,
                    product,
                    rating,
                    ratingCount);
        }
    }
}
