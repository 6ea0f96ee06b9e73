package app.solrorex;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUploadCallback implements GraphRequest.Callback {

  public final List validReports;

  public ReportUploadCallback(final List validReports) {
    this.validReports = validReports;
  }

  @Override
  public final void onCompleted(final GraphResponse response) {
    Intrinsics.checkNotNullParameter(validReports, "$validReports");
    try {
      // The reports are cleared only when the error is null and "success" is true. A missing or
      // non-boolean key throws JSONException, which is ignored, so nothing is cleared.
      if (response.getError() == null) {
        final JSONObject jsonObject = response.getJsonObject();
        if (Intrinsics.areEqual(jsonObject == null ? null : jsonObject.getBoolean("success"), true)) {
          for (final Object validReport : validReports) {
            ((InstrumentData) validReport).clear();
          }
        }
      }
    } catch (final JSONException ignored) {}
  }
}
