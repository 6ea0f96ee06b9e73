package app.solrorex;

import com.facebook.GraphRequest;
import com.facebook.internal.instrument.InstrumentData;

import g2.q_2;

import ib.g_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import w2.d_2;

public final class ReportUploadCallback implements GraphRequest.b_2 {

  public final List validReports;

  public ReportUploadCallback(final List validReports) {
    this.validReports = validReports;
  }

  @Override
  public final void b(final q_2 response) {
    g_2.f(validReports, "$validReports");
    try {
      // The reports reach d_2.a only when c_3 is null and "success" is true. A missing or
      // non-boolean key throws JSONException, which is ignored, so nothing is passed on.
      if (response.c_3 == null) {
        final JSONObject jsonObject = response.d;
        if (g_2.a(jsonObject == null ? null : jsonObject.getBoolean("success"), true)) {
          for (final Object validReport : validReports) {
            d_2.a(((InstrumentData) validReport).a);
          }
        }
      }
    } catch (final JSONException ignored) {}
  }
}
