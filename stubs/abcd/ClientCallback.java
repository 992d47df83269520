// Stand-in for a Google Play services type that the first commit names abcd.ClientCallback (the SDK
// is not served). Only the members the gms files use.
package abcd;

import android.os.IInterface;

public interface ClientCallback extends IInterface {
}
