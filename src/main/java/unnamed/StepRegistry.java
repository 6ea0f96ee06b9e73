package unnamed;

import android.util.SparseArray;

import request.DeviceInfoStep;
import request.LocationStep;
import request.OfferWallFormatStep;
import request.RequestIdStep;
import request.RequestStep;
import request.SignatureStep;
import request.TransactionStep;
import request.UserDataStep;

/**
 * The request steps, by the ids a RequestState lists in stepIds.
 */
public final class StepRegistry {
    public static final int AD_FORMAT = 0;
    public static final int REQUEST_ID = 1;
    public static final int TRANSACTION = 2;
    public static final int USER_DATA = 3;
    public static final int SIGNATURE = 4;
    public static final int DEVICE_INFO = 5;
    public static final int LOCATION = 6;

    public final SparseArray<RequestStep> steps = new SparseArray<>();

    public StepRegistry() {
        steps.put(AD_FORMAT, new OfferWallFormatStep());
        steps.put(REQUEST_ID, new RequestIdStep());
        steps.put(TRANSACTION, new TransactionStep());
        steps.put(USER_DATA, new UserDataStep());
        steps.put(SIGNATURE, new SignatureStep());
        steps.put(DEVICE_INFO, new DeviceInfoStep());
        steps.put(LOCATION, new LocationStep());
    }
}
