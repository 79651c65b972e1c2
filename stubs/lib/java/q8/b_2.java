/*
 * Stand-in under the shrunk build's name for Gson's @SerializedName: the models carry it on their
 * fields, and the Gson that the app builds reads it through NAMES.
 */
package q8;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import serialization.JsonKey;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {

    /** JSON key of the field: this annotation's or JsonKey's value, else the field's own name. */
    FieldNamingStrategy NAMES = field -> field.isAnnotationPresent(b_2.class) ? field.getAnnotation(b_2.class).value()
            : field.isAnnotationPresent(JsonKey.class) ? field.getAnnotation(JsonKey.class).value()
            : FieldNamingPolicy.IDENTITY.translateName(field);

    String value();
}
