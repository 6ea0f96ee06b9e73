package app.solrorex;

import com.facebook.internal.instrument.InstrumentData;

import ib.g_2;

import java.util.Comparator;

/**
 * The order comes entirely from o1.a(o2).
 */
public final class InstrumentDataComparator implements Comparator<InstrumentData> {

  @Override
  public final int compare(final InstrumentData o1, final InstrumentData o2) {
    g_2.e(o2, "o2");
    return o1.a(o2);
  }
}
