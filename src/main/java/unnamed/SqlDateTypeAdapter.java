package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends JsonAdapter
{
    public static final JsonAdapterFactory FACTORY;
    public final SimpleDateFormat format;
    
    static {
        FACTORY = new JsonAdapterFactory() {
            @Override
            public final <T> JsonAdapter<T> create(final JsonConverter converter, final TypeKey<T> typeKey) {
                return (typeKey.rawType == Date.class) ? (JsonAdapter<T>) new SqlDateTypeAdapter() : null;
            }
        };
    }
    
    public SqlDateTypeAdapter() {
        this.format = new SimpleDateFormat("MMM d, yyyy");
    }
    
    @Override
    public final Object read(final JsonInput reader) throws IOException {
        synchronized (this) {
            if (reader.peek() == JsonTokenType.NULL) {
                reader.nextNull();
                return null;
            }
            try {
                return new Date(this.format.parse(reader.nextString()).getTime());
            }
            catch (ParseException ex) {
                throw new JsonParseException(ex);
            }
        }
    }
    
    @Override
    public final void write(final JsonOutput writer, final Object o) throws IOException {
        final Date date = (Date)o;
        synchronized (this) {
            String format;
            if (date == null) {
                format = null;
            }
            else {
                format = this.format.format(date);
            }
            writer.value(format);
        }
    }
}
