/*
 * Robolectric tests of the About screen: the version and year text, the link button's view intent,
 * status and icon following the engine, the icon hidden without VOIP, and the update button. Each
 * test opens a fresh activity. close destroys it and restores the static VOIP flag and latest
 * version that tests change, so test order does not matter.
 */
package com.obvoria.android.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.revesoft.itelmobiledialer.signalling.SIPProvider;
import com.revesoft.itelmobiledialer.util.UpdateChecker;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
  /**
   * Kept so close can run the activity down after each test.
   */
  private ActivityController<AboutActivity> controller;

  private AboutActivity open() {
    controller = Robolectric.buildActivity(AboutActivity.class).setup();
    return controller.get();
  }

  @After
  public void close() {
    // Runs the full teardown before the static fields are reset.
    controller.pause().stop().destroy();
    SIPProvider.getProfile().VOIP = true;
    UpdateChecker.latestVersion = null;
  }

  private static String text(AboutActivity about, int id) {
    return ((TextView) about.findViewById(id)).getText().toString();
  }

  @Test
  public void showsVersionYearAndOpensTheFacebookPage() {
    AboutActivity about = open();
    assertEquals("Version 1.0", text(about, R.id.aboutAppVersion));
    assertTrue(text(about, R.id.copyrightText).contains("" + Calendar.getInstance().get(Calendar.YEAR)));
    about.findViewById(R.id.facebookpagelink_button).performClick();
    Intent view = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(about.getString(R.string.facebook_page_link), view.getDataString());
  }

  @Test
  public void statusAndRegistrationIconFollowTheEngine() {
    // Set before open so the screen shows it at creation.
    SIPProvider.statusMessage = "Registered";
    AboutActivity about = open();
    assertEquals("Registered", text(about, R.id.info));
    assertEquals(View.VISIBLE, about.findViewById(R.id.registration_status).getVisibility());
    // After creation, a display-status message replaces the text.
    Messages.send(Messages.TO_DIALER,
        new Intent().putExtra(Messages.KEY + "update_display_status", "Offline"));
    assertEquals("Offline", text(about, R.id.info));
    Messages.send(Messages.TO_DIALER,
        new Intent().putExtra(Messages.KEY + "update_registration_image", true));
    ImageView icon = about.findViewById(R.id.registration_status);
    // Compares the resource the icon's drawable was made from.
    assertEquals(R.drawable.active, shadowOf(icon.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void registrationStatusIsHiddenWithoutVoip() {
    SIPProvider.getProfile().VOIP = false;
    assertEquals(View.INVISIBLE, open().findViewById(R.id.registration_status).getVisibility());
  }

  @Test
  public void updateButtonChecksOnlyWhenANewerVersionIsKnown() {
    // Created before the screen opens, so every message on that channel is seen.
    Messages splash = Messages.on("splash_intent");
    AboutActivity about = open();
    about.findViewById(R.id.update_button).performClick();
    assertEquals(about.getString(R.string.no_update_available), ShadowToast.getTextOfLatestToast());
    // With no latest version known, the button only shows a toast and sends nothing.
    assertNull(splash.last("check_for_update"));
    UpdateChecker.latestVersion = "1.1";
    about.findViewById(R.id.update_button).performClick();
    // "1.1" differs from "1.0", so check_for_update is sent with an empty value.
    assertEquals("", splash.last("check_for_update"));
  }
}
