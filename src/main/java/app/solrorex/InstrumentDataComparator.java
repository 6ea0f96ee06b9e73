/*
 * Comparator for sorting InstrumentData reports in their natural order.
 */
package app.solrorex;

import com.facebook.internal.instrument.InstrumentData;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

/**
 * The order comes entirely from o1.compareTo(o2).
 */
public final class InstrumentDataComparator implements Comparator<InstrumentData> {

  @Override
  public final int compare(final InstrumentData o1, final InstrumentData o2) {
    // Throws if o2 is null. o1 is not checked.
    Intrinsics.checkNotNullExpressionValue(o2, "o2");
    return o1.compareTo(o2);
  }
}
