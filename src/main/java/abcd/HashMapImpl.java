package abcd;

import java.util.HashMap;

/**
 * The default container for a parsed JSON object.
 */
public class HashMapImpl extends HashMap {
}
