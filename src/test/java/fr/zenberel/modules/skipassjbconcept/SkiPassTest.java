/*
 * Drives the ski pass shop end to end under Robolectric. Each test opens the host activity on the
 * SKIPASS module, fills forms through the helper methods, and checks screens, toasts and the
 * records kept by the stub shop API. The helpers click, type, pick from list dialogs and date
 * pickers, and most of them idle the main looper afterwards so posted work runs before the next
 * step. Screens started by a click are built by next() from the intent the previous activity
 * started, and StubRule.waitUntil covers results that come back from the stub server.
 */
package fr.zenberel.modules.skipassjbconcept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.zenberel.app.MainActivity;
import fr.zenberel.modules.skipassjbconcept.ui.A1Activity;
import fr.zenberel.modules.skipassjbconcept.ui.C11Activity;
import fr.zenberel.stubs.SkiPassApi;
import fr.zenberel.testing.StubRule;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ski pass shop from the host activity started on SKIPASS, against the stub shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class SkiPassTest {

    @Rule
    public final StubRule stub = new StubRule();

    /**
     * Set by home(). Later screens are built separately while this controller stays on the host,
     * which one test pauses and resumes.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void registersThenLogsInAndRefusesAWrongPassword() throws Exception {
        // Registration goes through the account form, and the new account is the first one the
        // stub records.
        register("anna", "secret");
        assertEquals("anna", SkiPassApi.accounts().get(0).getString("login"));

        home();
        click(main.get(), R.id.login_button);
        type(main.get(), R.id.login_edittext, "anna");
        type(main.get(), R.id.password_edittext, "wrong");
        click(main.get(), R.id.login_button);
        // A refused login shows a toast and stays on the form: the activity has no continue
        // button.
        StubRule.waitUntil(() -> "Wrong login or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(main.get().findViewById(R.id.continue_button));
        // The login field keeps its text, so only the password is retyped before the successful
        // attempt.
        type(main.get(), R.id.password_edittext, "secret");
        click(main.get(), R.id.login_button);
        StubRule.waitUntil(() -> main.get().findViewById(R.id.continue_button) != null);
    }

    @Test
    public void formsRefuseEmptyFieldsAndDifferentPasswords() {
        home();
        click(main.get(), R.id.login_button);
        type(main.get(), R.id.login_edittext, "anna");
        click(main.get(), R.id.login_button);
        // With the password left empty the form sets an error on that field, and the message is
        // read back from the field itself.
        assertEquals("Required", String.valueOf(((EditText) main.get().findViewById(R.id.password_edittext)).getError()));

        // Back leaves the login form for home, where the register button is found.
        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.get(), R.id.register_button);
        type(main.get(), R.id.login_edittext, "anna");
        type(main.get(), R.id.password_edittext, "secret");
        // The confirmation differs only in letter case, so the comparison of the two passwords is
        // case-sensitive.
        type(main.get(), R.id.password_confirm_edittext, "secreT");
        click(main.get(), R.id.register_button);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The passwords differ",
                String.valueOf(((EditText) main.get().findViewById(R.id.password_confirm_edittext)).getError()));
        // No account reached the stub, so the mismatch was caught before registering.
        assertTrue(SkiPassApi.accounts().isEmpty());
    }

    @Test
    public void addsASkierToTheAccount() throws Exception {
        register("anna", "secret");
        addSkier("Lea", "Martin", 1990, 5, 12);
        JSONObject skier = SkiPassApi.accounts().get(0).getJSONArray("skiers").getJSONObject(0);
        assertEquals("Martin", skier.getString("lastName"));
        assertEquals("1990-05-12", skier.getString("birthDate"));
        // Pausing and resuming the host makes the skier list show the new skier; row 1 is the
        // first skier after the header.
        main.pause().resume();
        StubRule.waitUntil(() -> "Lea Martin (1990-05-12)".equals(rowText(1)));
    }

    @Test
    public void ordersTwoPassesForAnAccountSkierWithAnInsurance() {
        register("anna", "secret");
        addSkier("Lea", "Martin", 1990, 5, 12);
        click(main.get(), R.id.continue_button);
        // Continue starts A1Activity, which is built from that intent and driven while the host
        // stays behind it.
        Activity order = next(main.get(), A1Activity.class);
        choose(order.findViewById(R.id.skier_layout), 0);
        // The month is given one-based here; pickDate converts it for the dialog.
        pickDate(order.findViewById(R.id.start_date_layout), 2027, 1, 10);
        choose(order.findViewById(R.id.domain_layout), 0);
        // Passes for the chosen domain load from the stub, and a pass is picked only after the
        // progress view is gone.
        StubRule.waitUntil(() -> order.findViewById(R.id.pass_progress).getVisibility() == View.GONE);
        choose(order.findViewById(R.id.pass_layout), 0);
        // The first pass costs 45.00, compared with its euro formatting.
        StubRule.waitUntil(() -> "45.00 €".equals(text(order, R.id.cost_textview)));
        click(order, R.id.validate_button);

        // Back from the validated line returns to the line form. Only the skier and a second pass
        // costing 220.00 are picked again; the start date and domain are not.
        order.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        choose(order.findViewById(R.id.skier_layout), 0);
        choose(order.findViewById(R.id.pass_layout), 1);
        StubRule.waitUntil(() -> "220.00 €".equals(text(order, R.id.cost_textview)));
        click(order, R.id.validate_button);

        // Two validated lines give two skier rows.
        assertEquals(2, ((LinearLayout) order.findViewById(R.id.skiers_layout)).getChildCount());
        LinearLayout insurances = order.findViewById(R.id.insurance_layout);
        // Insurance offers arrive asynchronously. Checking the first one raises the total from
        // 45.00 + 220.00 = 265.00 to 272.00, so for this order that option adds 7.00.
        StubRule.waitUntil(() -> insurances.getChildCount() == 2);
        ((CheckBox) insurances.getChildAt(0).findViewById(R.id.name_checkbox)).setChecked(true);
        assertEquals("Total: 272.00 €", text(order, R.id.cost_textview));
    }

    @Test
    public void quickOrderIsRefusedUnpaidThenCompletedWhenPaid() throws Exception {
        // The quick order has no account: the skier's names are typed and the birth date is picked
        // on the order form itself.
        home();
        click(main.get(), R.id.quick_button);
        Activity order = next(main.get(), A1Activity.class);
        type(order, R.id.skier_firstname_edittext, "Tom");
        type(order, R.id.skier_lastname_edittext, "Martin");
        pickDate(order.findViewById(R.id.birth_date_layout), 2015, 1, 11);
        pickDate(order.findViewById(R.id.start_date_layout), 2027, 1, 10);
        choose(order.findViewById(R.id.domain_layout), 1);
        StubRule.waitUntil(() -> order.findViewById(R.id.pass_progress).getVisibility() == View.GONE);
        choose(order.findViewById(R.id.pass_layout), 0);
        StubRule.waitUntil(() -> "20.00 €".equals(text(order, R.id.cost_textview)));
        click(order, R.id.validate_button);

        LinearLayout insurances = order.findViewById(R.id.insurance_layout);
        StubRule.waitUntil(() -> insurances.getChildCount() == 2);
        ((CheckBox) insurances.getChildAt(1).findViewById(R.id.name_checkbox)).setChecked(true);
        assertEquals("Total: 22.00 €", text(order, R.id.cost_textview));
        type(order, R.id.email_edittext, "tom@example.org");
        // Checkout is refused with a toast while the terms-of-sale box is unchecked.
        click(order, R.id.checkout_button);
        assertEquals("Please accept the terms of sale", ShadowToast.getTextOfLatestToast());

        ((CheckBox) order.findViewById(R.id.cgv_checkbox)).setChecked(true);
        click(order, R.id.checkout_button);
        StubRule.waitUntil(() -> order.findViewById(R.id.error_msg).getVisibility() == View.VISIBLE);
        assertEquals("The payment did not go through.", text(order, R.id.error_msg));
        // A refused payment shows the error text, and the stub records no order.
        assertTrue(SkiPassApi.orders().isEmpty());

        // Once the stub accepts payment, retry completes the order and a back button appears.
        SkiPassApi.setPaid(true);
        click(order, R.id.retry_button);
        StubRule.waitUntil(() -> order.findViewById(R.id.back_button) != null);
        // The stored total is in cents: 22.00 € is kept as 2200.
        assertEquals(2200, SkiPassApi.orders().get(0).getInt("total"));
        click(order, R.id.back_button);
        assertTrue(order.isFinishing());
        // The order manager obtained for the order activity holds no lines, so a completed order
        // leaves none behind.
        assertTrue(PassOrderManager_.getInstance_(order).getLines().isEmpty());
    }

    /**
     * setup() runs the host through create, start and resume. The wait ends when the shop's home
     * with its quick-order button is shown.
     */
    private void home() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.EXTRA_MODULE, "SKIPASS")).setup();
        StubRule.waitUntil(() -> main.get().findViewById(R.id.quick_button) != null);
    }

    /** Creates the account from home; ends on its skiers. */
    private void register(String login, String password) {
        home();
        click(main.get(), R.id.register_button);
        type(main.get(), R.id.login_edittext, login);
        type(main.get(), R.id.password_edittext, password);
        type(main.get(), R.id.password_confirm_edittext, password);
        // The first click on this button opened the form; this second click submits it.
        click(main.get(), R.id.register_button);
        StubRule.waitUntil(() -> main.get().findViewById(R.id.continue_button) != null);
    }

    /** From the account's skiers (header and add rows laid out), through C11. */
    private void addSkier(String firstName, String lastName, int year, int month, int day) {
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        // Row 1 being laid out means the list has rendered, and its last child is then taken as
        // the add row.
        StubRule.waitUntil(() -> rowText(1) != null);
        list.getChildAt(list.getChildCount() - 1).performClick();
        Activity add = next(main.get(), C11Activity.class);
        type(add, R.id.firstname_edittext, firstName);
        type(add, R.id.lastname_edittext, lastName);
        pickDate(add.findViewById(R.id.birthdate_button), year, month, day);
        click(add, R.id.validate_button);
        // C11Activity finishes after saving, which ends the wait.
        StubRule.waitUntil(add::isFinishing);
    }

    private String rowText(int position) {
        // Runs main-looper work due within 20 ms so the list can lay out new data. Returns null
        // while the requested position is not yet a child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        View row = list.getChildCount() > position ? list.getChildAt(position) : null;
        return row == null ? null : String.valueOf(((TextView) row.findViewById(R.id.textView)).getText());
    }

    private static Activity next(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be picked up once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Asserting the target class first makes a wrong screen fail here rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets handlers posted by the click run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static void choose(View view, int index) {
        // The dialog shown before the click is kept so the wait can tell the new dialog from a
        // stale one left by an earlier choice.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        StubRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The index is zero-based, matching the position of the item in the dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(View view, int year, int month, int day) {
        view.performClick();
        // The click is expected to show the date picker at once, so the latest dialog is cast to
        // it.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 5 is passed as 4 and comes back as 05
        // in the stored birth date.
        dialog.updateDate(year, month - 1, day);
        // Pressing the positive button delivers the date to the form as a user would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
