/*
 * Starts the app the way the launcher would, then prints what the first screen shows; it asserts
 * nothing. It resolves the manifest's launcher activity and sets it up. It follows the first
 * intent that activity starts into a second activity, built with that same intent. It then walks
 * the content view and prints every TextView that has an id, with its text and hint, plus the
 * title of the latest alert dialog if one appeared.
 */
package com.obvoria.android.dialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The README's start: launches the manifest's launcher and prints what the dialer shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchDialer {
  @Test
  public void launch() throws ClassNotFoundException {
    Application app = RuntimeEnvironment.getApplication();
    // get(0) throws if the package declares no launcher activity.
    ResolveInfo launcher = app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).get(0);
    Activity root = Robolectric.setupActivity(
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class));
    Intent next = shadowOf(root).getNextStartedActivity();
    Activity dialer = Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    System.out.println(launcher.activityInfo.name + " opened " + dialer.getClass().getName() + ":");
    print(dialer.findViewById(android.R.id.content));
    if (ShadowAlertDialog.getLatestAlertDialog() != null) {
      System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
  }

  private static void print(View view) {
    // Views without an id are skipped, because getResourceEntryName needs a real id. EditTexts are
    // TextViews, so they are printed too, with their hint. A line reads like this: text_id:
    // "value" (hint: ...).
    if (view instanceof TextView && view.getId() != View.NO_ID) {
      TextView text = (TextView) view;
      System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": \""
          + text.getText() + "\"" + (text.getHint() == null ? "" : " (hint: " + text.getHint() + ")"));
    } else if (view instanceof ViewGroup) {
      // Children are walked depth-first, in layout order.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
