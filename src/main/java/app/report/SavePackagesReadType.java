package app.report;

import java.util.ArrayList;

import model.ReportedPackage;
import app.typetoken.TypeToken;

/**
 * Keeps the ArrayList<ReportedPackage> type for Gson when reading the stored list.
 */
public final class SavePackagesReadType extends TypeToken<ArrayList<ReportedPackage>> {
    public SavePackagesReadType() {
    }
}
