package app.report;

import java.util.ArrayList;

import model.ReportedPackage;
import app.typetoken.TypeToken;

/**
 * Keeps the ArrayList<ReportedPackage> type for Gson when reading the new packages.
 */
public final class SavePackagesWriteType extends TypeToken<ArrayList<ReportedPackage>> {
    public SavePackagesWriteType() {
    }
}
