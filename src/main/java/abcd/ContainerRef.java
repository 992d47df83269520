package abcd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the field that holds the enclosing instance of an inner class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ContainerRef {
}
