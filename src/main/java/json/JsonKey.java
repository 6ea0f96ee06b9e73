package json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key of a response field (what Gson's @SerializedName does). GSON reads it; Gson
 * instances built without it bind fields by their Java names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
    String value();

    FieldNamingStrategy NAMING = field -> field.isAnnotationPresent(JsonKey.class)
            ? field.getAnnotation(JsonKey.class).value() : field.getName();

    Gson GSON = new GsonBuilder().setFieldNamingStrategy(NAMING).create();
}
