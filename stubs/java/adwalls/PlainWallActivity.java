// Stand-in screen shared by the ad-network stand-ins (Tapjoy, ironSource, AdColony, ayeT-Studios):
// the networks' own wall/ad screens are not served here. It lists what the wall was asked for and
// tells its opener when the user closes it, as the real SDKs report their wall's close.
package adwalls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class PlainWallActivity extends Activity {
    static final HashMap<String, Runnable> closeCallbacks = new HashMap<>();
    static int next;

    /** Opens the wall; onClose runs once when the wall screen goes away. */
    public static void open(Context context, String title, Runnable onClose, String... lines) {
        String token = String.valueOf(++next);
        closeCallbacks.put(token, onClose);
        Intent intent = new Intent(context, PlainWallActivity.class)
                .putExtra("title", title).putExtra("lines", lines).putExtra("token", token);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(20);
        root.addView(title);
        String[] lines = getIntent().getStringArrayExtra("lines");
        for (int i = 0; lines != null && i < lines.length; i++) {
            TextView line = new TextView(this);
            line.setText(lines[i]);
            root.addView(line);
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runnable onClose = closeCallbacks.remove(getIntent().getStringExtra("token"));
        if (onClose != null) {
            onClose.run();
        }
    }
}
