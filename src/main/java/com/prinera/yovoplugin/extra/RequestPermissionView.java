/*
 * Shows a camera permission request and reports the outcome to the client callback held by
 * DevInfo, then closes itself. Show launches this activity from the host activity, onStart starts
 * the request, and every outcome goes through Quit. On versions before Android M, or when the
 * permission is already held, Quit runs at once with 0. Otherwise the system answer arrives in
 * onRequestPermissionsResult. Quit posts to the UI thread, passes 0 or 1 to
 * OnCheckPermissionCamera, and always finishes the activity.
 */
package com.prinera.yovoplugin.extra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.DevInfo;

public class RequestPermissionView extends Activity {

    //Show
    public static void Show(){
        // Both the launching context and the intent's context come from the activity stored in
        // DevInfo, so DevInfo must hold a live activity before Show is called.
        DevInfo._get()._activity().startActivity(new Intent(DevInfo._get()._activity(), RequestPermissionView.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RequestPermissionCamera();
    }

    // Response codes: 0 = granted, 1 = denied
    private void RequestPermissionCamera(){
        // Before API 23 (M), permissions are granted at install time, so this branch reports 0
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(this.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED){
                // Request code 144 must match the check in onRequestPermissionsResult, or the
                // answer is reported as denied.
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 144);
            }
            else{
                Quit(0);
            }
        }
        else{
            Quit(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] _grantResults) {
        if(requestCode == 144){
            DevInfo._get()._activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty result array, as when the request is interrupted, counts as denied
                    // (1).
                    if (_grantResults.length > 0 && _grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Quit(0);
                    }
                    else {
                        Quit(1);
                    }
                }
            });
        }
        else {
            // An answer for any other request code also reports denial.
            Quit(1);
        }
    }
    private void Quit(final int _eButtonResponse){
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {
                if(DevInfo._get()._iOnClient() != null) {
                    DevInfo._get()._iOnClient().OnCheckPermissionCamera(_eButtonResponse);
                }
                else{
                    Channels._get().CrashError(getClass().getName(), "",  "1011", "DevInfo._get()._iOnClient() == null");
                }
                // Finishes even when no client is registered, so the activity never stays open.
                RequestPermissionView.this.finish();
            }
        });
    }
}
