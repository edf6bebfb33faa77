/*
 * Holds the app on a splash screen until storage and write-settings access are granted, then
 * schedules the start screen. Because the checks in onCreate are joined with &&, write settings
 * are checked or requested only once storage access is already granted. Missing storage
 * permissions are requested with code 201; if both are granted, checkWriteSettings either returns
 * true or requests the grant with code 101, which comes back through onActivityResult on API 23+
 * or onRequestPermissionsResult below it. Any denial finishes the activity, and pressing back
 * cancels a start that is still pending.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

/**
 * Opens SelviriaStartactivity 5 seconds after both storage permissions and the write-settings grant
 * are in place.
 */
public class SelviriaSplashactivity extends Activity {
    /**
     * Kept as fields so onBackPressed can remove exactly the runnable that scheduleStart posted.
     */
    Handler delayHandler;
    Runnable startRunnable;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splashactivity);
    delayHandler = new Handler();
    startRunnable = new Runnable() {
        @Override
        public void run() {
            Intent i = new Intent(SelviriaSplashactivity.this,
                    SelviriaStartactivity.class);
            startActivity(i);
            // Finishing keeps the splash screen out of the back stack.
            finish();
        }
    };
    // If either check fails, a request is already under way and its callback schedules the start
    // later.
    if (checkStoragePermissions() && checkWriteSettings(SelviriaSplashactivity.this)) {
        scheduleStart();}
}
private void scheduleStart(){
    // Posts the runnable to the main-thread Handler to run 5000 ms later.
    delayHandler.postDelayed(startRunnable,5000);
}
    boolean checkStoragePermissions() {
        final String WRITE_STORAGE_PERMISSION_NAME = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        final String READ_STORAGE_PERMISSION_NAME = Manifest.permission.READ_EXTERNAL_STORAGE;
        boolean writeStoragePermissionNotGranted = (ContextCompat.checkSelfPermission(this, WRITE_STORAGE_PERMISSION_NAME) != PackageManager.PERMISSION_GRANTED);
        boolean readStoragePermissionNotGranted = (ContextCompat.checkSelfPermission(this, READ_STORAGE_PERMISSION_NAME) != PackageManager.PERMISSION_GRANTED);
        // Below API 23 permissions are granted at install, so this branch is skipped and the
        // method returns true there.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (writeStoragePermissionNotGranted || readStoragePermissionNotGranted )) {
            android.support.v4.app.ActivityCompat.requestPermissions(
                    this,
                    new String[]{WRITE_STORAGE_PERMISSION_NAME, READ_STORAGE_PERMISSION_NAME},
                    201);
            // Returning false leaves the start unscheduled; the 201 case in
            // onRequestPermissionsResult carries on.
            return false;
        }


        return true;
    }
    public boolean checkWriteSettings(Activity activity ){
        boolean permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later write settings is a special grant given only from the system
            // settings screen, and canWrite reads its current state.
            permission = Settings.System.canWrite(activity);
        }
        else {
            permission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }

        if (!permission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The settings screen returns through onActivityResult with code 101.
                activity.startActivityForResult(intent, 101);
            }
            else {
                android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_SETTINGS}, 101);
            }
        }
        // Returns the state before any request, so a request started above is answered later
        // through code 101.
        return permission ;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // The result code is not used; canWrite is read again to learn what the user chose.
            if (Settings.System.canWrite(this)) {
                Log.d("TAG", "MainActivity.CODE_WRITE_SETTINGS_PERMISSION success");
                scheduleStart();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 101:

                // Reached below API 23, where write settings was requested as a normal permission
                // with a single entry.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scheduleStart();
                } else {
                    Toast.makeText(this, "Setting Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                }

                return;
            case 201:

                // Both entries are checked in request order, write then read storage.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // May start the write-settings request itself, whose code 101 callback then
                    // schedules the start.
                    if (checkWriteSettings(this)){
                        scheduleStart();
                    }


                } else {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

        }
    }



    @Override
public void onBackPressed() {
    try{
        // Removing the pending runnable stops the start screen from opening after the user has
        // left the splash screen.
        delayHandler.removeCallbacks(startRunnable);
    }catch(Exception e){}
    super.onBackPressed();
}
}
