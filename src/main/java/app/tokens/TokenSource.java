/*
 * Supplies a token either directly, possibly null, or as a Task, and lets callers clear it.
 */
package app.tokens;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenSource
{
  @KeepForSdk
  @Nullable
    String getToken();

  @KeepForSdk
  @NonNull
    Task<String> getTokenTask();

  @KeepForSdk
  void clearToken();
}
