/*
 * Represents a JSON null as an element that compares equal to every other NullValue and shares one
 * hash code with them.
 */
package unnamed;

import com.google.gson.JsonElement;

public final class NullValue extends JsonElement
{
    public static final NullValue INSTANCE;
    
    static {
        INSTANCE = new NullValue();
    }
    
    @Deprecated
    public NullValue() {
    }
    
    @Override
    public final NullValue deepCopy() {
        // No state to copy, so the shared instance stands in for every copy.
        return INSTANCE;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof NullValue;
    }
    
    @Override
    public final int hashCode() {
        return NullValue.class.hashCode();
    }
}
