/*
 * Holds small string-building helpers and the listener for the ironSource mediation SDK's
 * initialization. When the SDK reports that initialization is complete, the listener writes a flag
 * into the shared utils.AppConfig.values map, where other code can read it.
 */
package unnamed;


import com.talmetra.gaming.sdkoffers.ironsrc_o;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.InitializationListener;


public final class AdSdkCallbacks implements InitializationListener
{
    /**
     * Plain concatenation, so a null argument shows up as the text "null" instead of throwing.
     */
    public static String concatThree(final String first, final String second, final String third) {
        return first + second + third;
    }
    
    /**
     * Logs the whole builder at verbose level, including any text it already held before these two
     * appends.
     */
    public static void appendAndLogVerbose(final StringBuilder builder, final String first, final String second, final IronLog log) {
        builder.append(first);
        builder.append(second);
        log.verbose(builder.toString());
    }
    
    public static void appendThree(final StringBuilder builder, final String first, final String second, final String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }
    
    public static void appendFour(final StringBuilder builder, final String first, final String second, final String third, final String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
    
    @Override
    public void onInitializationComplete() {
        final int defaultCode = ironsrc_o.DEFAULT_CODE;
        // Stores "1" under the key "ironsrc" each time the SDK reports completion. Repeated calls
        // overwrite the entry with the same value.
        utils.AppConfig.values.put("ironsrc", "1");
    }
}
