/*
 * Checks two forms reached from the Home menu by AppRun.choose: the mX Talk form, which first
 * sends a signed-out user through LoginActivity to register, and the feedback form. Each test
 * fills MxInputFieldView fields with type and sends with a blank left. It then checks the refusal
 * message and that StandInServer received nothing, completes the form, and checks the single
 * posted field map and the thanks message. The login round trip is done by hand, and only once its
 * result reaches HomeActivity does the talk form sit in contentContainer.
 */
package au.com.torrevo.mx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.AppRun;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.activity.LoginActivity;
import au.com.torrevo.mx.view.MxInputFieldView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The mX Talk submission form (registered users only) and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	@Before
	public void setUp() {
		StandInServer.start().reset();
	}

	@After
	public void tearDown() throws Exception {
		AppRun.forgetDatabase();
	}

	@Test
	public void talkSubmissionRegistersFirstThenRefusesAnEmptyFieldAndPostsTheTalk() throws Exception {
		HomeActivity home = AppRun.home();
		AppRun.choose(home, "Send us your Talk");

		// Choosing the talk form while signed out starts LoginActivity, waited for up to 1000 ms.
		Intent loginIntent = AppRun.nextStarted(1000);
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		FragmentActivity login = (FragmentActivity) AppRun.launch(loginIntent);
		AppRun.run(500);
		View registerLink = login.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView().findViewById(R.id.register_button);
		assertTrue(registerLink.isShown());
		// The register link replaces LoginFragment with RegisterFragment, which is looked up by
		// its tag after a short run.
		registerLink.performClick();
		AppRun.run(500);
		View register = login.getSupportFragmentManager().findFragmentByTag("RegisterFragment").getView();
		type(register, R.id.element_first_name_exposed_field, "Ann");
		type(register, R.id.element_last_name_exposed_field, "Lee");
		type(register, R.id.element_email_exposed_field, "ann@example.com");
		type(register, R.id.element_postcode_exposed_field, "2000");
		register.findViewById(R.id.register_button).performClick();
		AppRun.run(2000);
		assertTrue(login.isFinishing());
		// Robolectric doesn't deliver the result by itself; passing the login's result code and
		// intent back lets HomeActivity go on to the talk form.
		shadowOf(home).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		AppRun.run(1000);

		View form = home.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView();
		// Only the nickname is filled, so the empty talk text triggers the refusal.
		type(form, R.id.nick_name, "Annie");
		form.findViewById(R.id.send_button).performClick();
		AppRun.run(2000);
		assertEquals("Fill in all the blanks please.", message(form));
		assertTrue(StandInServer.start().formsPostedTo("/forms/talk").isEmpty());

		AppRun.run(3000);
		type(form, R.id.talk_text, "Loved the ferry story");
		form.findViewById(R.id.send_button).performClick();
		AppRun.run(2000);
		List<Map<String, String>> posted = StandInServer.start().formsPostedTo("/forms/talk");
		assertEquals(1, posted.size());
		// The nickname goes out as Subject, the talk text as Comments and the registration email
		// as E-mail, though the talk form itself has no email field.
		assertEquals("Annie", posted.get(0).get("Subject"));
		assertEquals("Loved the ferry story", posted.get(0).get("Comments"));
		assertEquals("ann@example.com", posted.get(0).get("E-mail"));
		assertEquals("Thanks! Your mX Talk has been sent.", message(form));
	}

	@Test
	public void feedbackRefusesAnEmptyFieldThenPostsTheForm() throws Exception {
		HomeActivity home = AppRun.home();
		AppRun.choose(home, "Feedback");

		View form = home.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView();
		// name and email fields ask for text of their kind
		assertEquals(InputType.TYPE_CLASS_TEXT, inputType(form, R.id.first_name) & InputType.TYPE_MASK_CLASS);
		assertEquals(InputType.TYPE_CLASS_TEXT, inputType(form, R.id.email) & InputType.TYPE_MASK_CLASS);
		type(form, R.id.first_name, "Ann");
		type(form, R.id.last_name, "Lee");
		type(form, R.id.email, "ann@example.com");
		form.findViewById(R.id.send_button).performClick();
		AppRun.run(2000);
		assertEquals("Fill in all the blanks please.", message(form));
		// The empty message field is flagged invalid, besides the form-wide message.
		assertFalse(((MxInputFieldView) form.findViewById(R.id.message_edit)).isValid());
		assertTrue(StandInServer.start().formsPostedTo("/forms/feedback").isEmpty());

		AppRun.run(3000);
		((Spinner) form.findViewById(R.id.type_spinner)).setSelection(1);
		type(form, R.id.message_edit, "The weather page is great");
		form.findViewById(R.id.send_button).performClick();
		AppRun.run(2000);
		List<Map<String, String>> posted = StandInServer.start().formsPostedTo("/forms/feedback");
		assertEquals(1, posted.size());
		assertEquals("Ann", posted.get(0).get("Firstname"));
		assertEquals("ann@example.com", posted.get(0).get("E-mail"));
		assertEquals("Report a problem", posted.get(0).get("Subject"));
		assertEquals("The weather page is great", posted.get(0).get("Comments"));
		assertEquals("Thank you for your feedback.", message(form));
	}

	private static void type(View form, int field, String text) {
		// Writes into the inner input view that MxInputFieldView.getInputField returns, not into
		// the wrapper.
		MxInputFieldView.getInputField((MxInputFieldView) form.findViewById(field)).setText(text);
	}

	private static int inputType(View form, int field) {
		return MxInputFieldView.getInputField((MxInputFieldView) form.findViewById(field)).getInputType();
	}

	private static String message(View form) {
		return ((TextView) form.findViewById(R.id.msg_text)).getText().toString();
	}
}
