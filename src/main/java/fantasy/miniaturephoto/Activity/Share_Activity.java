/*
 * Shows ImageHolder.editedBitmap. On the share button, it wraps the file at
 * ImageHolder.savedImagePath in a FileProvider content URI and offers it through a chooser as a
 * JPEG stream. Both holder fields must be set before this screen starts.
 */
package fantasy.miniaturephoto.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import fantasy.miniaturephoto.R;
import unnamed.ImageHolder;

/**
 * Shows the saved picture and offers its JPEG to other apps.
 */
public class Share_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(ImageHolder.editedBitmap);
        findViewById(R.id.share_button).setOnClickListener(view -> {
            // The authority must match a provider the app declares. getUriForFile throws for a
            // file outside that provider's configured paths.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    new File(ImageHolder.savedImagePath));
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        });
    }
}
