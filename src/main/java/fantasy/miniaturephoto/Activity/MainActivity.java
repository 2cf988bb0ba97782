/*
 * Starts the flow. The pick button asks the system for any image through ACTION_GET_CONTENT, and
 * onActivityResult passes the chosen URI, as a string extra named image_Uri, to CropActivity.
 */
package fantasy.miniaturephoto.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fantasy.miniaturephoto.R;

/**
 * Launcher screen: asks the system for a photo and hands the picked one to CropActivity.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The request code that ties the pick started in onCreate to its answer in onActivityResult.
     */
    public static final int PICK_PHOTO = 7;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick_photo).setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or an answer without a URI starts nothing, so the
        // launcher stays showing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, CropActivity.class);
            crop.putExtra("image_Uri", data.getData().toString());
            startActivity(crop);
        }
    }
}
