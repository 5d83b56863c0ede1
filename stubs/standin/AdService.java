package standin;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** Stand-in for the ad services' network side, shared by the ad stand-ins in stubs/. */
public final class AdService {
    /** Runs the answer later on the main thread, as the services do. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A load succeeds while the device reports an active connection, and fails otherwise. */
    public static void load(Context context, Runnable loaded, Runnable failed) {
        later(() -> {
            NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            (network != null && network.isConnected() ? loaded : failed).run();
        });
    }

    /** A plain dialog with the word "Ad"; its dismissal is the ad's close. */
    public static Dialog show(Context context, Runnable closed) {
        TextView text = new TextView(context);
        text.setText("Ad");
        Dialog dialog = new Dialog(context);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        return dialog;
    }
}
