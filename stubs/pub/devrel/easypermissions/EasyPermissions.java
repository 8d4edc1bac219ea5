// Small replacement for EasyPermissions (the served 3.x needs AndroidX and has no
// android.app.Fragment call), written on the framework's own permission calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Asks for the permissions, first showing the rationale where the system says it should.
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        // EasyPermissions first checks hasPermissions and reports permissions already held to
        // onPermissionsGranted, but this stub always goes on to ask.
        boolean showRationale = false;
        for (String perm : perms)
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        };
        ask(activity, rationale, showRationale, request);
    }

    public static void requestPermissions(final Fragment fragment, String rationale, final int requestCode, final String... perms) {
        if (Build.VERSION.SDK_INT < 23) return; // granted at install
        boolean showRationale = false;
        for (String perm : perms)
            showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                fragment.requestPermissions(perms, requestCode);
            }
        };
        ask(fragment.getActivity(), rationale, showRationale, request);
    }

    private static void ask(Context context, String rationale, boolean showRationale, final Runnable request) {
        if (!showRationale) {
            request.run();
            return;
        }
        // Cancel only closes the dialog here, while EasyPermissions also reports the permissions
        // to onPermissionsDenied.
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Hands the granted and the denied permissions to each receiver that is a PermissionCallbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                granted.add(permissions[i]);
            else
                denied.add(permissions[i]);
        }
        // EasyPermissions also runs methods marked AfterPermissionGranted once every permission is
        // granted, but this stub only calls the two callbacks.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) continue;
            if (!granted.isEmpty())
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty())
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
        }
    }
}
