/*
 * Robolectric tests that drive the attendee picker activity end to end. Every helper-made attendee
 * is also inserted through the content provider, so searches can find it. Each test opens the
 * activity with one immutable attendee and one selected attendee. settle pumps the main looper so
 * posted work completes. search types a term and reads the list rows, chips reads the chip labels,
 * and returnedIdents checks the finished result. Together they cover chips, search filtering,
 * picking, removing and the returned selection.
 */
package com.pelnenix.bearing.client.eventguide.attendeepicker.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.attendeepicker.viewmodel.AttendeePickerViewModel;
import com.pelnenix.bearing.client.model.Attendee;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.model.contentprovider.AttendeeContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendeePickerActivityTest {

    /**
     * Field initializers run for each test instance, so both rows are inserted before every test
     * body; visible "1" makes them eligible for searches.
     */
    private final Attendee immutable = attendee("imm", "Annabel", "Imm", "1");
    private final Attendee selected = attendee("sel", "Selma", "Lee", "1");
    private ActivityController<AttendeePickerActivity> controller;
    private AttendeePickerActivity activity;

    private static Attendee attendee(String ident, String first, String last, String visible) {
        ContentValues values = new ContentValues();
        values.put("ident", ident);
        values.put("first_name", first);
        values.put("last_name", last);
        values.put("visible_on_attendee_list", visible);
        // The insert stores visible_on_attendee_list too, although Attendee itself never reads
        // that column.
        RuntimeEnvironment.getApplication().getContentResolver().insert(AttendeeContentProvider.getUri("attendees"), values);
        return new Attendee(values);
    }

    private void open() throws InterruptedException {
        // setup runs the activity through create, start, resume and visible; both attendee sets
        // travel in the intent built by the activity.
        controller = Robolectric.buildActivity(AttendeePickerActivity.class, AttendeePickerActivity.buildAttendeePickerIntent(
                RuntimeEnvironment.getApplication(), new Attendee[]{immutable}, new ArrayList<>(List.of(selected)))).setup();
        activity = controller.get();
        settle();
    }

    private static void settle() throws InterruptedException {
        // Alternates 20 ms of real sleep with 20 ms of looper time, 25 times over, about half a
        // second of each, so results posted from other threads reach the main looper.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private List<String> search(String text) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.searchField)).setText(text);
        settle();
        ViewGroup list = activity.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // Checks the empty-list rule on every search: the empty view is visible exactly when no
        // rows are shown.
        assertEquals(names.isEmpty(), activity.findViewById(R.id.empty_list).getVisibility() == View.VISIBLE);
        return names;
    }

    private List<String> chips() {
        ViewGroup field = activity.findViewById(R.id.attendeesField);
        List<String> chips = new ArrayList<>();
        // Skips the field's last child, the search field that follows the chips.
        for (int i = 0; i < field.getChildCount() - 1; i++) {
            View chip = field.getChildAt(i);
            boolean removable = chip.findViewById(R.id.remove).getVisibility() == View.VISIBLE;
            // Removable chips get an " x" suffix, for example "Selma Lee x".
            chips.add(((TextView) chip.findViewById(R.id.name)).getText() + (removable ? " x" : ""));
        }
        return chips;
    }

    private List<String> returnedIdents() {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Finishing must use the slide-back animations as well as RESULT_OK.
        assertEquals(R.anim.enter_from_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.exit_to_right, shadow.getPendingTransitionExitAnimationResourceId());
        List<String> idents = new ArrayList<>();
        for (Attendee attendee : shadow.getResultIntent().<Attendee>getParcelableArrayListExtra(AttendeePickerViewModel.SELECTED_ATTENDEES)) {
            idents.add(attendee.getIdent());
        }
        return idents;
    }

    @Test
    public void opensWithChipsBeforeTheSearchFieldAndKeepsThemOnRecreation() throws Exception {
        open();
        assertEquals("Add invitees", activity.getActionBar().getTitle());
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(List.of("Annabel Imm", "Selma Lee x"), chips());
        // An empty term lists nobody, so the empty view shows its message.
        assertEquals(List.of(), search(""));
        assertEquals("No attendees found", ((TextView) activity.findViewById(R.id.empty_list)).getText());

        // After recreation there must still be one fragment and the same two chips, with none
        // duplicated.
        activity = controller.recreate().get();
        settle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(List.of("Annabel Imm", "Selma Lee x"), chips());
    }

    @Test
    public void backAndUpReturnTheSelectedAttendees() throws Exception {
        open();
        activity.onBackPressed();
        assertEquals(List.of("sel"), returnedIdents());

        open();
        // Clicking the home item must return the same result as Back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(List.of("sel"), returnedIdents());
    }

    @Test
    public void searchListsVisibleUnchosenMatchesInNameOrder() throws Exception {
        // Visible values "t", "true" and "1" count as visible, but "0" does not, and the signed-in
        // user's own row is never offered.
        attendee("berg", "Anna", "Berg", "t");
        attendee("zed", "Annika", "Zed", "true");
        attendee("adams", "Anna", "Adams", "1");
        attendee("hidden", "Anne", "Hidden", "0");
        attendee(User.getInstance().getIdent(), "Annette", "Self", "1");
        open();
        // "an" matches Adams, Berg and Zed, sorted by name. Annabel Imm is left out because she is
        // already a chip, Hidden because it is not visible, and Self because it is the signed-in
        // user.
        assertEquals(List.of("Anna Adams", "Anna Berg", "Annika Zed"), search("an"));
        // A one-letter term lists nobody, even though every name here contains an "a".
        assertEquals(List.of(), search("a"));
        assertEquals(List.of("Anna Berg"), search("ber"));
        // The term must match across the space between first and last name, so "na be" finds "Anna
        // Berg".
        assertEquals(List.of("Anna Berg"), search("na be"));
    }

    @Test
    public void pickingAddsARemovableChipAndDropsTheAttendeeFromTheList() throws Exception {
        attendee("adams", "Anna", "Adams", "1");
        open();
        search("an");
        ((ViewGroup) activity.findViewById(R.id.list)).getChildAt(0).performClick();
        settle();
        // The picked attendee becomes a removable chip after the existing ones, and the search
        // field is cleared.
        assertEquals(List.of("Annabel Imm", "Selma Lee x", "Anna Adams x"), chips());
        assertEquals("", ((TextView) activity.findViewById(R.id.searchField)).getText().toString());
        // Once chosen, Anna Adams is no longer offered.
        assertEquals(List.of(), search("an"));
    }

    @Test
    public void removingAChipOffersTheAttendeeAgain() throws Exception {
        open();
        ((ViewGroup) activity.findViewById(R.id.attendeesField)).getChildAt(1).findViewById(R.id.remove).performClick();
        settle();
        assertEquals(List.of("Annabel Imm"), chips());
        // The removed attendee is offered again by search.
        assertEquals(List.of("Selma Lee"), search("sel"));
        activity.onBackPressed();
        // With the only selected attendee removed, Back returns an empty list.
        assertEquals(List.of(), returnedIdents());
    }
}
