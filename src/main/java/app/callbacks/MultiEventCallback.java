package app.callbacks;

import android.os.Bundle;
import android.widget.Toast;

import com.talmetra.gaming.MainActivity;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.onesignal.l3_2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CompletionListener;

import crash.CrashShield;
import download.DownloadTask;
import functions.Consumer2;
import ml.Model;
import ml.ModelFiles;
import ml.RuleFileCallback;
import ml.Tensor;
import offerwall.presenters.OrderPresenter;
import text.Encodings;
import util.Dialogs;
import util.NetworkUtils;
import views.TaskDetailView;

/**
 * The type of source depends on the callback: an a_2 for doing, a MainActivity for onComplete, a
 * List of ModelManager.a_2 for onDownloaded, and an OrderPresenter for accept.
 */
public final class MultiEventCallback implements OnCompleteListener, CompletionListener, DownloadTask.Listener, com.alrebex.rcommonlib.tools.rqueue.b_2, Consumer2 {
    public final Object source;

    public MultiEventCallback(Object source){
        this.source = source;
    }

    @Override
    public final void doing(com.alrebex.rcommonlib.tools.rqueue.c queueTask, Bundle bundle) {
        com.alrebex.engine.a_2.p((com.alrebex.engine.a_2) source, queueTask, bundle);
    }

    @Override
    public final void onComplete(Task task) {
        MainActivity m = (MainActivity) source;
        m.getClass();
        // On success, the review flow starts only when the device is connected and reviewInfo is
        // present. Without a network the no-internet dialog shows instead. Failure only shows a
        // toast.
        if (task.isSuccessful()) {
            m.reviewInfo = (ReviewInfo) task.getResult();
            Objects.toString(m.reviewInfo);
            if (!NetworkUtils.isConnected(m.activity)) {
                m.networkDialog = Dialogs.showNoInternet(m.networkDialog, m.activity);
            } else {
                if (m.reviewInfo != null) {
                    Task flow = m.reviewManager.a(m, m.reviewInfo);
                    flow.addOnCompleteListener(new l3_2());
                }

            }
        } else {
            Toast.makeText(m.getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onDownloaded(File file){
        List slaves = (List) source;
        // Model file: 4-byte little-endian header length, JSON header with tensor shapes, then float data
        HashMap<String, Tensor> tensors = null;
        if (!CrashShield.isShielded(ModelFiles.class)) {
            try {
                FileInputStream fis = new FileInputStream(file);
                // available() is taken as the file size, and the whole file is read into memory at
                // once.
                int fileSize = fis.available();
                DataInputStream input = new DataInputStream(fis);
                byte[] buffer = new byte[fileSize];
                input.readFully(buffer);
                input.close();
                // Files under 4 bytes, or whose header claims more bytes than remain, yield no
                // tensors. For example, a header value of 100 puts the JSON at bytes 4 to 103 and
                // the floats from byte 104.
                if (fileSize >= 4) {
                    ByteBuffer headerBuffer = ByteBuffer.wrap(buffer, 0, 4);
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int metaSize = headerBuffer.getInt();
                    int dataOffset = metaSize + 4;
                    if (fileSize >= dataOffset) {
                        String meta = new String(buffer, 4, metaSize, Encodings.DEFAULT_CHARSET);
                        JSONObject json = new JSONObject(meta);
                        JSONArray jsonNames = json.names();
                        int nameCount = jsonNames.length();
                        String[] names = new String[nameCount];
                        for (int i = 0; i < nameCount; i++) {
                            names[i] = jsonNames.getString(i);
                        }
                        // Names are sorted, so tensors are read from the data area in alphabetical
                        // order, whatever their order in the JSON. Each tensor's floats follow
                        // directly after the previous one's.
                        if (nameCount > 1) {
                            Arrays.sort(names);
                        }
                        HashMap<String, Tensor> parsed = new HashMap<>();
                        boolean complete = true;
                        for (String name : names) {
                            if (name == null) {
                                continue;
                            }
                            JSONArray jsonShape = json.getJSONArray(name);
                            int shapeLength = jsonShape.length();
                            int[] shape = new int[shapeLength];
                            // The element count is the product of the dimensions. For example, [3,
                            // 4] gives 12 floats, or 48 bytes. An empty shape counts as one
                            // element.
                            int numElements = 1;
                            for (int di = 0; di < shapeLength; di++) {
                                shape[di] = jsonShape.getInt(di);
                                numElements *= shape[di];
                            }
                            int nextOffset = dataOffset + (numElements * 4);
                            if (nextOffset > fileSize) {
                                // truncated data: the whole model is dropped
                                complete = false;
                                break;
                            }
                            ByteBuffer x = ByteBuffer.wrap(buffer, dataOffset, numElements * 4);
                            x.order(ByteOrder.LITTLE_ENDIAN);
                            Tensor tensor = new Tensor(shape);
                            x.asFloatBuffer().get(tensor.data, 0, numElements);
                            parsed.put(name, tensor);
                            dataOffset = nextOffset;
                        }
                        if (complete) {
                            tensors = parsed;
                        }
                    }
                }
            } catch (Exception e2) {
                tensors = null;
            } catch (Throwable t) {
                CrashShield.handle(ModelFiles.class, t);
                tensors = null;
            }
        }
        HashMap<String, Tensor> processed = null;
        if (tensors != null) {
            processed = new HashMap<>();
            Map replaceKeys;
            if (!CrashShield.isShielded(Model.class)) {
                try {
                    replaceKeys = Model.keyMapping;
                } catch (Throwable t) {
                    CrashShield.handle(Model.class, t);
                    replaceKeys = null;
                }

            } else {
                replaceKeys = null;
            }
            for (Map.Entry<String, Tensor> entry : tensors.entrySet()) {
                String key = entry.getKey();
                // Keys missing from the mapping keep their own name. A key mapped to null discards
                // the whole set.
                if (replaceKeys.containsKey(entry.getKey())) {
                    String replacedKey = (String) replaceKeys.get(entry.getKey());
                    if (replacedKey != null) {
                        key = replacedKey;
                    } else {
                        processed = null;
                        break;
                    }
                }
                processed.put(key, entry.getValue());
            }
        }
        Model model;
        if (processed != null) {
            // If the Model constructor throws, model stays null and no rule files are handled.
            try {
                model = new Model(processed);
            } catch (Exception e2) {
                model = null;
            }

        } else {
            model = null;
        }
        if (model != null) {
            Iterator iterator = slaves.iterator();
            while (iterator.hasNext()) {
                ModelManager.a_2 task = (ModelManager.a_2) iterator.next();
                StringBuilder ruleFileNameBuilder = new StringBuilder();
                ruleFileNameBuilder.append(task.a);
                ruleFileNameBuilder.append('_');
                ruleFileNameBuilder.append(task.d);
                ruleFileNameBuilder.append("_rule");
                String ruleFileName = ruleFileNameBuilder.toString();
                String useRuleUrl = task.c;
                RuleFileCallback callback = new RuleFileCallback(task, model);
                // fin = target file
                File fin = new File(ModelFiles.getDirectory(), ruleFileName);
                // The rule file is downloaded only when a URL exists and no file is cached.
                // Otherwise the callback runs directly on fin, which may not exist when the URL is
                // null.
                if ((useRuleUrl != null) && !fin.exists()) {
                    new DownloadTask(useRuleUrl, fin, callback).execute(new String[0]);
                } else {
                    callback.onDownloaded(fin);
                }


            }
        }




    }

    @Override
    public final void accept(Object arg) {
        OrderPresenter o = (OrderPresenter) source;
        Throwable t = (Throwable) arg;
        o.getClass();
        // The error is always logged. The dialog shows only while a view is attached.
        t.printStackTrace();
        if (o.hasView()) {
            ((TaskDetailView) o.view).showNetErrDialog();
        }
    }
}
