package app.report;

import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import net.ellazo.ApiClient;
import app.callbacks.TaskChainHandler;
import config.SdkConfig;
import dao.AssetStatusDao;
import db.DatabaseHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import model.ReportedPackage;
import io.reactivex.Observable;
import records.AssetStatusRecord;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppUtils;

import com.google.gson.Gson;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.youmi.overseas.android.YoumiOffersWallSdk;

import request.RequestParams;

/**
 * Shared holder for package and task reporting. The executor is single-threaded, so queued
 * database work runs one task at a time, in submit order.
 */
public final class ReportManager {
    public static ReportManager instance = new ReportManager();
    /**
     * Holds only the latest subscription from postPackages or reportStep, because each call
     * overwrites it.
     */
    public Disposable disposable;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Gson gson = new Gson();
    /**
     * Read and incremented by ReportErrorConsumer to limit timeout retries.
     */
    public int retryCount = 0;

    /**
     * For each package in the JSON list, deletes its install task row and clears its tag, then
     * returns the list serialized again. Returns null when either argument is empty. Each delete
     * opens and releases the database on its own.
     */
    public static String deleteInstallTasks(ReportManager reportManager, String str, String str2) {
        reportManager.getClass();
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        ArrayList arrayList = (ArrayList) reportManager.gson.fromJson(str2, new PackageListType().type);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ReportedPackage reportedPackage = (ReportedPackage) it.next();
            String packageName = reportedPackage.getPackageName();
            SQLiteDatabase writableDatabase = DatabaseHelper.getInstance().getWritableDatabase();
            try {
                String[] strArr = {str, packageName};
                writableDatabase.delete("youmi_install_task_info", "userId=? and packageName=?", strArr);
            } catch (Exception e) {
                Log.e("youmiOffersWall", "k.b", e);
            } finally {
                DatabaseHelper.getInstance().release();
            }
            reportedPackage.setTag(null);
        }
        return reportManager.gson.toJson(arrayList);
    }

    /**
     * Lists non-system apps (FLAG_SYSTEM, bit 1, clear), each with the tag of its stored install
     * task if any. Returns null with no user id, no package manager or no packages. After an
     * exception, returns the entries gathered so far.
     */
    public static ArrayList getInstalledUserApps(ReportManager reportManager) {
        reportManager.getClass();
        ArrayList arrayList = new ArrayList();
        try {
            String str = SdkConfig.getInstance().userId;
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            List installedPackages = YoumiOffersWallSdk.getInstance().getPackageManager() != null ? YoumiOffersWallSdk.getInstance().getPackageManager().getInstalledPackages(0) : null;
            if (installedPackages != null) {
                if (!installedPackages.isEmpty()) {
                    arrayList = new ArrayList(installedPackages.size());
                    Iterator it = installedPackages.iterator();
                    while (it.hasNext()) {
                        PackageInfo packageInfo = (PackageInfo) it.next();
                        if ((packageInfo.applicationInfo.flags & 1) == 0) {
                            String str2 = null;
                            AssetStatusRecord assetStatusRecord = AssetStatusDao.get(str, packageInfo.packageName);
                            if (assetStatusRecord != null) {
                                str2 = assetStatusRecord.tag;
                            }
                            ReportedPackage reportedPackage = new ReportedPackage();
                            reportedPackage.setPackageName(packageInfo.packageName);
                            reportedPackage.setVersionName(packageInfo.versionName);
                            reportedPackage.setTag(str2);
                            arrayList.add(reportedPackage);
                        }
                    }
                    return arrayList;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * An empty list sends nothing.
     */
    public static void reportPackages(ReportManager reportManager, String str, ArrayList arrayList) {
        reportManager.getClass();
        if (!arrayList.isEmpty()) {
            reportManager.postPackages(str, reportManager.gson.toJson(arrayList));
        }
    }

    public final void postPackages(String str, String str2) {
        try {
            HashMap hashMap = new HashMap();
            List<String> installedUserPackages = AppUtils.getInstalledUserPackages(YoumiOffersWallSdk.getInstance());
            StringBuilder sb = new StringBuilder();
            int size = installedUserPackages.size();
            // Joins names with commas and no trailing comma: [a, b, c] gives "a,b,c".
            for (int i = 0; i < size; i++) {
                sb.append(i != size + -1 ? installedUserPackages.get(i) + "," : installedUserPackages.get(i));
            }
            hashMap.put("xpkgs", sb.toString());
            // Only the comma list is sent. The packages JSON goes to the consumers, which save it
            // on success or resend it on timeout.
            Observable observable = ApiClient.getService().getPayload(RequestParams.build(hashMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ReportSuccessConsumer successConsumer = new ReportSuccessConsumer(this, str, str2);
            ReportErrorConsumer errorConsumer = new ReportErrorConsumer(this, str, str2);
            LambdaObserver observer = new LambdaObserver<>(successConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            this.disposable = observer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportStep(AssetStatusRecord assetStatusRecord) {
        try {
            HashMap hashMap = new HashMap();
            // oid is the stored taskId and step_id the stored stepId, as SaveInstallTaskRunnable
            // maps them.
            hashMap.put("oid", String.valueOf(assetStatusRecord.createdAt));
            hashMap.put("step_id", String.valueOf(assetStatusRecord.size));
            Observable observable = ApiClient.getService().finishAdSteps(RequestParams.build(hashMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            TaskChainHandler successHandler = new TaskChainHandler(this);
            Consumer<Throwable> errorHandler = Throwable::printStackTrace;
            LambdaObserver observer = new LambdaObserver<>(successHandler, errorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            this.disposable = observer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are userId, packageName, reportId, taskId, stepId, step, and the runnable takes
     * taskId before reportId. An empty user id or package name queues nothing.
     */
    public final void saveInstallTask(String str, String str2, String str3, long j, long j2, int i) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            this.executor.execute(new SaveInstallTaskRunnable(str, str2, j, str3, j2, i));
        }
    }
}
