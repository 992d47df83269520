package abcd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Id of a traced method or constructor, as the Tracer calls in its body pass it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodMeta {
	long method();
}
