package abcd;

import java.util.List;
import java.util.Map;

/**
 * Lets the caller of {@link TreeParser} choose the containers for JSON objects and arrays; a null
 * result means the parser's default.
 */
public interface ParseOptions {

    Map createMap();

    List createList();
}
