/*
 * Exercises the invite-friends screen against FakeContacts and the engine recorder. Before each
 * test, three contacts are stored: Carol and Alice with numbers, Bob with only an email. The
 * activity is then opened and awaited until its list holds two rows. Tests read rows by building
 * views from the list adapter, tick checkboxes and press the SMS or email buttons. They confirm
 * the dialogs, then check what reached the engine action or which intent the screen started.
 */
package com.obvoria.android.dialer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
  private final Messages engine = Messages.on(Messages.TO_ENGINE);
  private ActivityController<InviteFriendsActivity> controller;
  private InviteFriendsActivity invite;
  private ListView list;

  @Before
  public void open() throws InterruptedException {
    FakeContacts.register().add(1, "Carol", "carol@example.org", "333")
        .add(2, "Alice", "alice@example.org", "111").add(3, "Bob", "bob@example.org");
    controller = Robolectric.buildActivity(InviteFriendsActivity.class).setup();
    invite = controller.get();
    list = invite.findViewById(android.R.id.list);
    // Two rows, because Bob has no phone number and must not be listed.
    awaitRows(2);
  }

  @After
  public void close() {
    controller.pause().stop().destroy();
  }

  /** The loader queries on a background thread. */
  private void awaitRows(int count) throws InterruptedException {
    // Polls up to 100 times, 50 ms apart, which is about five seconds. Each idle() lets the
    // loader's result reach the list on the main thread. If the count never arrives, the assert
    // below reports the count that was seen.
    for (int i = 0; i < 100 && (list.getAdapter().getCount() != count); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertEquals(count, list.getAdapter().getCount());
  }

  private String name(int row) {
    // A null convertView makes the adapter inflate a fresh row, which is read and then discarded.
    return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvName))
        .getText().toString();
  }

  @Test
  public void listsContactsWithAPhoneByNameAndSearchFilters() throws InterruptedException {
    // Alice comes before Carol although Carol was added first, so the list must be sorted by name.
    assertEquals("Alice", name(0));
    assertEquals("Carol", name(1));
    ((EditText) invite.findViewById(R.id.searchText)).setText("Ca");
    awaitRows(1);
    assertEquals("Carol", name(0));
  }

  @Test
  public void smsInviteGoesToTheCheckedContacts() {
    for (int row = 0; row < 2; row++) {
      ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.invite)).setChecked(true);
    }
    invite.findViewById(R.id.invite_by_sms).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(invite.getString(R.string.invite_sms_confirm), shadowOf(dialog).getMessage());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The numbers arrive as a String[] under "to1". Their order is not promised, so they are
    // sorted before the comparison.
    String[] numbers = (String[]) engine.last("to1");
    Arrays.sort(numbers);
    assertArrayEquals(new String[] {"111", "333"}, numbers);
    assertEquals(invite.getString(R.string.sms_content), engine.last("compose"));
  }

  @Test
  public void emailInviteWithNoneCheckedGoesToTheTypedAddress() {
    // With nothing ticked and no address typed, confirming must start nothing. Only the second
    // attempt, with an address typed, must send an ACTION_SEND that carries that address as its
    // only EXTRA_EMAIL.
    invite.findViewById(R.id.invite_by_email).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(invite).getNextStartedActivity());
    invite.findViewById(R.id.invite_by_email).performClick();
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(dialog).getView()).setText("dan@example.org");
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent send = shadowOf(invite).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertArrayEquals(new String[] {"dan@example.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
  }

  @Test
  public void balanceFromTheEngineShowsInTheInfoLine() {
    Messages.send(Messages.TO_DIALER, new Intent().putExtra(Messages.KEY + "update_balance", "$5"));
    assertEquals("$5", ((TextView) invite.findViewById(R.id.info)).getText().toString());
  }
}
