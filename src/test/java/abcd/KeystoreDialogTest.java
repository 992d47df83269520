package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/** The create-keystore dialog makes a PKCS12 keystore with a self-signed certificate of its fields. */
@RunWith(RobolectricTestRunner.class)
public class KeystoreDialogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void set(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void createMakesAKeystoreListingTheAliasWithItsCertificate() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String path = new File(folder.getRoot(), "release.keystore").getPath();
		final List<String> results = new ArrayList<String>();
		MessageBox.showDialog(activity, new KeystoreDialog(path, "Example", "secret", new KeystoreDialog.Callback() {
			@Override
			public void onResult(boolean success, String keystorePath) {
				results.add(success + " " + keystorePath);
			}
		}));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		set(dialog, R.id.keystore_alias, "release");
		set(dialog, R.id.keystore_country, "DE");
		set(dialog, R.id.keystore_organizational_unit, "Apps");
		// Fewer than 20 years is refused.
		set(dialog, R.id.keystore_validity_days, "5");
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		set(dialog, R.id.keystore_validity_days, "25");
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		long before = System.currentTimeMillis();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("true " + path, results.get(0));
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(path);
		store.load(in, "secret".toCharArray());
		in.close();
		assertTrue(store.isKeyEntry("release"));
		X509Certificate certificate = (X509Certificate) store.getCertificate("release");
		assertEquals(certificate.getSubjectX500Principal(), certificate.getIssuerX500Principal());
		certificate.verify(certificate.getPublicKey());
		String subject = certificate.getSubjectX500Principal().getName();
		assertTrue(subject, subject.contains("O=Example") && subject.contains("OU=Apps") && subject.contains("C=DE"));
		long years = (certificate.getNotAfter().getTime() - certificate.getNotBefore().getTime()) / (365L * 24 * 60 * 60 * 1000);
		assertEquals(25, years);
		assertTrue(Math.abs(certificate.getNotBefore().getTime() - before) < 60000);

		KeyStore wrong = KeyStore.getInstance("PKCS12");
		in = new FileInputStream(path);
		try {
			wrong.load(in, "wrong".toCharArray());
			fail("a wrong password opened the keystore");
		} catch (IOException expected) {
		} finally {
			in.close();
		}
	}
}
