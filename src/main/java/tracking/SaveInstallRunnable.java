package tracking;

import app.report.SaveInstallTaskRunnable;

import dao.AssetStatusDao;

/**
 * Records that the user went to install a package for a task, unless a record exists already.
 */
public final class SaveInstallRunnable implements Runnable {
    private final String appId;
    private final String packageName;

    public SaveInstallRunnable(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        if (AssetStatusDao.get(appId, packageName) == null) {
            new SaveInstallTaskRunnable(appId, packageName, 0, "", 0, 0).run();
        }
    }
}
