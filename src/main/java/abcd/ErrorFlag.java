package abcd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the static flag that gates a class's failure calls; HookRegistry sets it when a probe is switched on.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorFlag {
}
