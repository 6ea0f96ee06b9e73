/*
 * Converts java.sql.Date values to and from JSON strings made of a month abbreviation, a day and a
 * four-digit year. The factory gives Gson a new adapter only when the requested type is exactly
 * java.sql.Date. Each adapter owns its SimpleDateFormat and locks on itself, because that
 * formatter holds mutable state. JSON null maps to Java null in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter
{
    public static final TypeAdapterFactory FACTORY;
    public final SimpleDateFormat format;
    
    static {
        FACTORY = new TypeAdapterFactory() {
            @Override
            public final <T> TypeAdapter<T> create(final Gson converter, final TypeToken<T> typeKey) {
                // The class comparison is exact, so subclasses and java.util.Date get null here
                // and Gson moves on to other factories.
                return (typeKey.getRawType() == Date.class) ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
            }
        };
    }
    
    public SqlDateTypeAdapter() {
        // Uses the default locale, so month names follow the device language. Text written under
        // one locale may fail to parse under another.
        this.format = new SimpleDateFormat("MMM d, yyyy");
    }
    
    @Override
    public final Object read(final JsonReader reader) throws IOException {
        synchronized (this) {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            try {
                // The pattern has no time fields, so the result is midnight in the default time
                // zone. Unparseable text becomes a JsonSyntaxException.
                return new Date(this.format.parse(reader.nextString()).getTime());
            }
            catch (ParseException ex) {
                throw new JsonSyntaxException(ex);
            }
        }
    }
    
    @Override
    public final void write(final JsonWriter writer, final Object o) throws IOException {
        final Date date = (Date)o;
        synchronized (this) {
            String format;
            // A null date is written as a JSON null value.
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
