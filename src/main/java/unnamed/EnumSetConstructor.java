/*
 * Supplies Gson with an empty EnumSet for a declared EnumSet type. The enum class is taken from
 * the type's first type argument.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class EnumSetConstructor implements ObjectConstructor<Object>
{
    public final Type type;
    
    public EnumSetConstructor(final Type type) {
        this.type = type;
    }
    
    @Override
    public final Object construct() {
        final Type type = this.type;
        // A raw EnumSet, or an argument that is a wildcard or type variable rather than a Class,
        // falls through to the JsonIOException. EnumSet<Color> yields EnumSet.noneOf(Color.class).
        if (type instanceof ParameterizedType) {
            final Type elementType = ((ParameterizedType)type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class)elementType);
            }
        }
        throw new JsonIOException(new StringBuilder("Invalid EnumSet type: ")
                .append(this.type.toString()).toString());
    }
}
