/*
 * Marker annotation for types that the compiler discards, so it is absent from class files and
 * invisible to reflection.
 */
package platform.compat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
@Inherited
public @interface SourceOnly {
}
