// Stand-in for the Google Play services image cache (renamed into abcd in the first commit, not
// served under this name). images.a only passes it along, so it holds nothing here.
package abcd;

public final class DrawableCache {
}
