package unnamed;

import java.io.IOException;

public final class TypeHierarchyAdapterFactory implements JsonAdapterFactory
{
    public final Class baseType;
    public final JsonAdapter delegate;
    
    public TypeHierarchyAdapterFactory(final Class baseType, final JsonAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }
    
    @Override
    public final <T2> JsonAdapter<T2> create(final JsonConverter converter, final TypeKey<T2> typeKey) {
        final Class<? super T2> rawType = typeKey.rawType;
        if (!this.baseType.isAssignableFrom(rawType)) {
            return null;
        }
        return (JsonAdapter<T2>)new JsonAdapter<Object>() {
            @Override
            public final Object read(final JsonInput reader) throws IOException {
                final Object read = TypeHierarchyAdapterFactory.this.delegate.read(reader);
                if (read != null && !rawType.isInstance(read)) {
                    throw new JsonParseException(androidx.constraintlayout.core.state.f_2.b("Expected a ").append(rawType.getName())
                            .append(" but was ").append(read.getClass().getName()).toString());
                }
                return read;
            }
            
            @Override
            public final void write(final JsonOutput writer, final Object o) throws IOException {
                TypeHierarchyAdapterFactory.this.delegate.write(writer, o);
            }
        };
    }
    
    @Override
    public final String toString() {
        return androidx.constraintlayout.core.state.f_2.b("Factory[typeHierarchy=").append(this.baseType.getName())
                .append(",adapter=").append(this.delegate).append("]").toString();
    }
}
