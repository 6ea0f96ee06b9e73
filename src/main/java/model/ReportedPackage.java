package model;

/**
 * One installed package as reported to the Youmi server (kept as JSON per user); tag is the
 * report id of the task that installed it, if any.
 */
public final class ReportedPackage {
    private String packageName;
    private String versionName;
    private String tag;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
