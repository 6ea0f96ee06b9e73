package app.report;

import java.util.ArrayList;

import model.ReportedPackage;
import app.typetoken.TypeToken;

/**
 * Keeps the ArrayList<ReportedPackage> type for Gson despite generic erasure.
 */
public final class PackageListType extends TypeToken<ArrayList<ReportedPackage>> {
    public PackageListType() {
    }
}
