package abcd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Id of a field of a traced class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMeta {
	long field();
}
