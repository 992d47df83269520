package tv.zalvetra.console.api.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.zalvetra.console.api.Product;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {

    private static AppDetails details(Product product, double rating) {
        return new AppDetails("com.example.game", "Game", "Dev", "1.0", 7L, "A game", "thumb.png",
                Arrays.asList("arcade", "retro"), 1400000000000L, "icon.png", "banner.png", "GAMES", true,
                "shot.png", true, false, null, product, rating, 12);
    }

    private static AppDetails roundTrip(AppDetails original) {
        Parcel parcel = Parcel.obtain();
        try {
            original.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return AppDetails.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void productTravelsBetweenFlagAndRating() {
        AppDetails original = details(new Product("com.example.game.full", "Full game"), 4.5);
        AppDetails read = roundTrip(original);
        assertEquals(original, read);
        assertEquals(4.5, read.rating, 0.0);
        assertEquals(12, read.ratingCount);
        assertEquals(Arrays.asList("arcade", "retro"), read.tags);
        assertNotEquals(original, details(new Product("com.example.game.other", "Full game"), 4.5));
    }

    @Test
    public void missingProductStaysMissing() {
        AppDetails read = roundTrip(details(null, 3.0));
        assertNull(read.product);
        assertNull(read.sourceUrl);
        assertEquals(3.0, read.rating, 0.0);
    }
}
