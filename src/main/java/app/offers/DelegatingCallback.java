package app.offers;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.talmetra.gaming.R;
import com.talmetra.gaming.fragments.ProfileFragment;

/**
 * One class for several callback interfaces. delegate must have the type the invoked method casts
 * to, or a ClassCastException is thrown.
 */
public final class DelegatingCallback implements ActivityResultCallback {

    public final Object delegate;

    public DelegatingCallback(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onActivityResult(Object result) {
        var imagePath = "";
        ProfileFragment fragment = (ProfileFragment) this.delegate;
        ActivityResult result1 = (ActivityResult) result;
        // Only RESULT_OK goes on; any other result code does nothing.
        if (result1.getResultCode() == Activity.RESULT_OK) {
            try {
                Uri uri = result1.getData().getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = fragment.requireActivity().getContentResolver().query(uri, projection, null, null, null);
                String picturePath = null;

                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        picturePath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
                imagePath = picturePath == null ? "" : picturePath;
                // Text after the last ".". "/a/pic.jpg" gives "jpg". The comparison is case
                // sensitive, so "JPG" is refused.
                String extension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                if (extension.equals("jpeg") || extension.equals("jpg") || extension.equals("png") || extension.equals("gif")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
                    bitmap.recycle();
                    fragment.loadingDialog.show();
                    // Passes the file name after the last "/" and the full path: "/a/b/pic.png"
                    // gives "pic.png".
                    fragment.change_photo(imagePath.substring(imagePath.lastIndexOf("/") + 1), imagePath);
                } else
                    Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.please_change_format), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Any exception thrown above ends up here and is shown as a long toast with its
                // message.
                Toast.makeText(fragment.requireActivity(),
                        new StringBuilder("").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
