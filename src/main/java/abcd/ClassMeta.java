package abcd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Ids of a traced class and of its container; HookRegistry registers the class under them.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassMeta {
	long clazz() default 0;
	long container() default 0;
	boolean user() default false;
}
