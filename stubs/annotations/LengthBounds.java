// Stand-in for the validation framework's length annotation (its library is not served): the inclusive
// minimum and maximum size that app.validation.array's validators read.
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface LengthBounds {
    int min();

    int max();
}
