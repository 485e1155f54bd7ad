package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPermission;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.pdf.Permissions;

/**
 * Starts the program as Android would, from the manifest's launcher intent, and goes through the
 * start as a first-run user: the premium screen closed unpaid, a language chosen, file access
 * granted, and on to the home screen. With -Dprogram.start=true it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {
    private static final boolean PRINT = Boolean.getBoolean("program.start");

    @Test
    public void aFirstRunReachesTheHomeToolGrid() throws Exception {
        Activity home = firstRun();
        List<String> tools = texts(home.findViewById(R.id.tool_grid));
        assertEquals(10, tools.size());
        if (PRINT) {
            System.out.println("  tool grid: " + String.join(" | ", tools));
            System.out.println("  drawer: " + String.join(" | ", texts(home.findViewById(R.id.drawer))));
        }
    }

    /** The home screen a first-run user reaches from the launcher intent. */
    public static ActivityHome firstRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A first run: a storage volume, and no all-files access until the permission screen grants it.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcherActivity = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("the manifest names a launcher activity", launcherActivity);
        launcher.setClassName(launcherActivity.activityInfo.packageName, launcherActivity.activityInfo.name);

        Activity splash = launch(launcher);
        Activity premium = launch(next(splash, Duration.ofSeconds(5)));
        idle(Duration.ofSeconds(3));
        show(premium);
        click(premium, visible(premium, R.id.crossTwo) ? R.id.crossTwo : R.id.crossBtn);

        Activity language = launch(next(premium, Duration.ofSeconds(2)));
        click(language, R.id.l1);
        click(language, R.id.apply_btn);

        Activity permission = launch(next(language, Duration.ofSeconds(1)));
        click(permission, R.id.permission_switch);
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        if (PRINT) {
            System.out.println("  asks for: " + String.join(", ", asked));
        }
        shadowOf(app).grantPermissions(asked);
        shadowOf(app).grantPermissions(Permissions.storagePermissions);
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        int[] granted = new int[asked.length];
        permission.onRequestPermissionsResult(4, asked, granted);
        idle(Duration.ofSeconds(1));
        show(permission);
        click(permission, R.id.get_started);

        Activity home = launch(next(permission, Duration.ofSeconds(1)));
        assertEquals(ActivityHome.class, home.getClass());
        return (ActivityHome) home;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        show(activity);
        return activity;
    }

    /** Lets the screen's own timers run until it starts the next screen. */
    private static Intent next(Activity activity, Duration upTo) {
        Intent intent = null;
        for (long waited = 0; intent == null && waited <= upTo.toMillis(); waited += 100) {
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                idle(Duration.ofMillis(100));
            }
        }
        assertNotNull(activity.getClass().getSimpleName() + " starts the next screen", intent);
        return intent;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (PRINT) {
            System.out.println("  clicks: " + label(view));
        }
        view.performClick();
        idle(Duration.ofMillis(100));
    }

    private static void show(Activity activity) {
        if (PRINT) {
            System.out.println(activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity.getWindow().getDecorView())));
        }
    }

    private static String label(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return view.getContentDescription() == null ? "" : "[" + view.getContentDescription() + "]";
    }

    /** The texts and labelled buttons a user sees, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView || view instanceof ImageView) {
            String label = label(view);
            if (!label.isEmpty()) {
                out.add(label);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
