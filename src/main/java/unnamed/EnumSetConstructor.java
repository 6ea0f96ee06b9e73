package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class EnumSetConstructor implements InstanceFactory<Object>
{
    public final Type type;
    
    public EnumSetConstructor(final Type type) {
        this.type = type;
    }
    
    @Override
    public final Object construct() {
        final Type type = this.type;
        if (type instanceof ParameterizedType) {
            final Type elementType = ((ParameterizedType)type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class)elementType);
            }
        }
        throw new JsonException(androidx.constraintlayout.core.state.f_2.b("Invalid EnumSet type: ")
                .append(this.type.toString()).toString());
    }
}
