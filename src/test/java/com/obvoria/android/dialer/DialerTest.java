/*
 * Drives the dialer screen under Robolectric and checks what it shows and sends. Each test opens
 * ITelMobileDialerGUI through open(), which can first store an operator code, then acts on its
 * views and asserts on view text, started intents, dialogs and what the engine recorder caught.
 * close() tears the activity down after every test. FakeContacts answers the screen's contact
 * queries where a test needs names or numbers. Engine broadcasts go through Messages.send, which
 * runs the main looper so the screen has handled them before the asserts.
 */
package com.obvoria.android.dialer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.revesoft.itelmobiledialer.signalling.SIPProvider;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * JUnit builds a new instance for each test, so every test gets a fresh recorder. It is
   * registered before the activity opens, so nothing the screen sends while starting is missed.
   */
  private final Messages engine = Messages.on(Messages.TO_ENGINE);
  private ActivityController<ITelMobileDialerGUI> controller;

  /**
   * A null code stores nothing, which leaves the screen to prompt for an operator code. commit()
   * writes synchronously, so the value is in place before the activity reads it.
   */
  private ITelMobileDialerGUI open(String storedCode) {
    if (storedCode != null) {
      app.getSharedPreferences("MobileDialer", 0).edit().putString("op_code", storedCode).commit();
    }
    // setup() takes the activity through create, start and resume. The controller is kept so that
    // close() and the ticker test can drive its lifecycle.
    controller = Robolectric.buildActivity(ITelMobileDialerGUI.class).setup();
    return controller.get();
  }

  @After
  public void close() {
    // Runs after every test. Because open() reassigns controller, a test that calls close() itself
    // and then reopens leaves only the second activity for this method to close.
    controller.pause().stop().destroy();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void typingAKnownNumberShowsItsNameAndEmptyingClears() {
    FakeContacts.register().add(1, "Alice", null, "555");
    ITelMobileDialerGUI gui = open("7");
    gui.numberField.setText("555");
    assertEquals("Alice", text(gui, R.id.name));
    gui.numberField.setText("5556");
    assertEquals("", text(gui, R.id.name));
    gui.numberField.setText("555");
    gui.updateInfo("info");
    gui.numberField.setText("");
    assertEquals("", text(gui, R.id.name) + text(gui, R.id.info));
  }

  @Test
  public void callButtonTellsTheEngineAndOpensTheCallScreen() {
    ITelMobileDialerGUI gui = open("7");
    gui.numberField.setText("555");
    gui.findViewById(R.id.call_button).performClick();
    // The number travels as the value of the "startcall" extra on the engine action.
    assertEquals("555", engine.last("startcall"));
    Intent call = shadowOf(gui).getNextStartedActivity();
    assertEquals(CallFrameGUIActivity.class.getName(), call.getComponent().getClassName());
    assertEquals("outgoing", call.getStringExtra("from_dialer"));
    assertEquals("555", call.getStringExtra("number"));
  }

  @Test
  public void engineBroadcastsChangeTheScreen() {
    ITelMobileDialerGUI gui = open("7");
    // Message names carry the KEY prefix. send() has already run the looper, so the view is
    // updated when it returns.
    Messages.send(Messages.TO_DIALER, new Intent().putExtra(Messages.KEY + "update_balance", "$3"));
    assertEquals("$3", text(gui, R.id.balance));
    Messages.send(Messages.TO_DIALER,
        new Intent().putExtra(Messages.KEY + "update_registration_image", true));
    ImageView image = gui.findViewById(R.id.registration_status);
    // Comparing the resource id proves which drawable was set, not just that one was.
    assertEquals(R.drawable.active, shadowOf(image.getDrawable()).getCreatedFromResId());
    Messages.send(Messages.TO_DIALER,
        new Intent().putExtra(Messages.KEY + "enable_call_button", false));
    assertFalse(gui.findViewById(R.id.call_button).isEnabled());
    Messages.send(Messages.TO_DIALER,
        new Intent().putExtra(Messages.KEY + "update_display_status", "Registered"));
    assertEquals("Registered", text(gui, R.id.status));
  }

  @Test
  public void websiteTickerTurnsOverEvery3sAndEndsWhenTheScreenStops() {
    // The website list is cleared first, so the ticker starts from exactly these two entries
    // whatever an earlier test left in it.
    SIPProvider.getStunInfo().operatorWebsite.clear();
    SIPProvider.getStunInfo().operatorWebsite.add("a.example");
    SIPProvider.getStunInfo().operatorWebsite.add("b.example");
    ITelMobileDialerGUI gui = open("7");
    // The extra's value is empty. The test expects the shown text to come from the StunInfo list
    // instead.
    Messages.send(Messages.TO_DIALER,
        new Intent().putExtra(Messages.KEY + "update_operator_website", ""));
    assertEquals("a.example", text(gui, R.id.operator_website));
    // idleFor advances the main looper's clock by three seconds and runs whatever falls due. This
    // covers one tick, which moves the display from "a.example" to "b.example".
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals("b.example", text(gui, R.id.operator_website));
    controller.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals("b.example", text(gui, R.id.operator_website));
    controller.start().resume();
  }

  @Test
  public void longPressOffersCopyPasteAndSelectAll() {
    ITelMobileDialerGUI gui = open("7");
    gui.numberField.setText("12345");
    // The selection runs backwards, from 3 to 1. Copy must still yield "23", the characters from 1
    // to 3 of "12345".
    gui.numberField.setSelection(3, 1);
    gui.numberField.performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.copy_button).performClick();
    ClipboardManager clipboard = (ClipboardManager) gui.getSystemService(Activity.CLIPBOARD_SERVICE);
    assertEquals("23", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertFalse(gui.optionsDialog.isShowing());

    // This selects the final "5". Pasting the copied "23" over it gives "1234" + "23" = "123423".
    gui.numberField.setSelection(5, 4);
    gui.numberField.performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.paste_button).performClick();
    assertEquals("123423", gui.getNumber());

    gui.numberField.performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.select_all_button).performClick();
    // Select-all must cover the whole of "123423", which is offsets 0 to 6.
    assertEquals(0, gui.numberField.getSelectionStart());
    assertEquals(6, gui.numberField.getSelectionEnd());
  }

  /**
   * Presses the contacts button, checks that it asked for ACTION_PICK, then delivers an OK result.
   * The result's data is the contact's URI with the id appended, as if the user had chosen that
   * contact.
   */
  private void pick(ITelMobileDialerGUI gui, long contactId) {
    gui.findViewById(R.id.contacts_button).performClick();
    Intent request = shadowOf(gui).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, request.getAction());
    shadowOf(gui).receiveResult(request, Activity.RESULT_OK, new Intent()
        .setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)));
  }

  @Test
  public void pickedContactGivesItsNumberOrAListOfThem() {
    // Alice has one number, "(555) 1", which must be entered as "5551" with the spaces and
    // brackets gone. Bob has two, so a chooser lists them as stored. Picking "+1 (23) 4-5" must
    // enter "12345", with the plus sign dropped as well.
    FakeContacts.register().add(1, "Alice", null, "(555) 1").add(2, "Bob", null, "66", "+1 (23) 4-5");
    ITelMobileDialerGUI gui = open("7");
    pick(gui, 1);
    assertEquals("5551", gui.getNumber());
    pick(gui, 2);
    ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertArrayEquals(new CharSequence[] {"66", "+1 (23) 4-5"}, list.getItems());
    list.clickOnItem(1);
    assertEquals("12345", gui.getNumber());
  }

  @Test
  public void operatorCodeIsAskedForStoredAndSentAndCancelCloses() {
    // getView returns the dialog's custom view, which the test treats as the code's EditText.
    ITelMobileDialerGUI gui = open(null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(dialog).getView()).setText("42");
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Runs work posted by the click before the stored preference and the engine message are
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("42", app.getSharedPreferences("MobileDialer", 0).getString("op_code", null));
    assertEquals("42", engine.last("op_code"));
    close();

    gui = open(null);
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void optionsMenuOpensInviteAndAbout() {
    ITelMobileDialerGUI gui = open("7");
    // clickMenuItem returns true only when the activity handled the item.
    assertTrue(shadowOf(gui).clickMenuItem(R.id.menu_invite));
    assertEquals(InviteFriendsActivity.class.getName(),
        shadowOf(gui).getNextStartedActivity().getComponent().getClassName());
    assertTrue(shadowOf(gui).clickMenuItem(R.id.menu_about));
    assertEquals(AboutActivity.class.getName(),
        shadowOf(gui).getNextStartedActivity().getComponent().getClassName());
  }
}
