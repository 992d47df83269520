// Stand-in for a Google Play services type that the first commit names abcd.AdErrorInfo (the SDK is
// not served). Only the members the gms files use.
package abcd;

public final class AdErrorInfo {
}
