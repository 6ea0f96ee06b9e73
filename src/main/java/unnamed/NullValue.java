package unnamed;

public final class NullValue extends JsonValue
{
    public static final NullValue INSTANCE;
    
    static {
        INSTANCE = new NullValue();
    }
    
    @Deprecated
    public NullValue() {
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
