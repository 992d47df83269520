package abcd;

import java.util.ArrayList;

/**
 * The default container for a parsed JSON array.
 */
public class ArrayListImpl extends ArrayList {
}
