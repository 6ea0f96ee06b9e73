/*
 * Lets one delegate adapter serve a base type and all its subtypes in Gson. create returns a
 * wrapper for any requested type assignable to baseType. Writes go straight to the delegate, while
 * reads check that the delegate's result is an instance of the exact type requested.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TypeHierarchyAdapterFactory implements TypeAdapterFactory
{
    public final Class baseType;
    public final TypeAdapter delegate;
    
    public TypeHierarchyAdapterFactory(final Class baseType, final TypeAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }
    
    @Override
    public final <T2> TypeAdapter<T2> create(final Gson converter, final TypeToken<T2> typeKey) {
        final Class<? super T2> rawType = typeKey.getRawType();
        // Unrelated types return null so Gson keeps searching its other factories.
        if (!this.baseType.isAssignableFrom(rawType)) {
            return null;
        }
        return (TypeAdapter<T2>)new TypeAdapter<Object>() {
            @Override
            public final Object read(final JsonReader reader) throws IOException {
                final Object read = TypeHierarchyAdapterFactory.this.delegate.read(reader);
                // Null passes through. Otherwise a value of a sibling type fails: asking for Dog
                // when the delegate returns a Cat throws "Expected a ...Dog but was ...Cat".
                if (read != null && !rawType.isInstance(read)) {
                    throw new JsonSyntaxException(new StringBuilder("Expected a ").append(rawType.getName())
                            .append(" but was ").append(read.getClass().getName()).toString());
                }
                return read;
            }
            
            @Override
            public final void write(final JsonWriter writer, final Object o) throws IOException {
                // Writes are not type-checked, so whatever value is given reaches the delegate.
                TypeHierarchyAdapterFactory.this.delegate.write(writer, o);
            }
        };
    }
    
    @Override
    public final String toString() {
        return new StringBuilder("Factory[typeHierarchy=").append(this.baseType.getName())
                .append(",adapter=").append(this.delegate).append("]").toString();
    }
}
