/*
 * Checks how the app starts. The launcher entry must be RootActivity, which opens the dialer
 * screen. The boot receiver AutoStart must open RootActivity only when the stored "autostart"
 * choice is the yes option's id.
 */
package com.obvoria.android.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void launcherStartsRootWhichOpensTheDialer() {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    // Only the first launcher match is checked.
    ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
    assertEquals(RootActivity.class.getName(), info.activityInfo.name);

    RootActivity root = Robolectric.setupActivity(RootActivity.class);
    Intent next = shadowOf(root).getNextStartedActivity();
    assertEquals(ITelMobileDialerGUI.class.getName(), next.getComponent().getClassName());
  }

  private Intent bootWith(Integer choice) {
    // A null choice leaves the preference unset, which covers the case where the user never chose.
    if (choice != null) {
      app.getSharedPreferences("MobileDialer", 0).edit().putInt("autostart", choice).commit();
    }
    // The receiver is called directly, so its manifest registration is not exercised. It gets the
    // application as context, so whatever it starts is recorded on the application's shadow.
    new AutoStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void autoStartOpensRootOnlyWhenChosen() {
    // The unset case must run first, because each later call overwrites the stored choice.
    // getNextStartedActivity consumes the intent it returns, so each check sees only the activity
    // started by its own boot.
    assertNull(bootWith(null));
    assertNull(bootWith(R.id.auto_start_no));
    assertEquals(RootActivity.class.getName(),
        bootWith(R.id.auto_start_yes).getComponent().getClassName());
  }
}
