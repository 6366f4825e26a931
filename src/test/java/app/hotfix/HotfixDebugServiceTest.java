/*
 * Checks two gates on the hotfix debug path. The first resolves the OPEN_PATCH action to show the
 * service is declared, binds the service directly and sends a raw Binder call; the reply carries a
 * SecurityException because the test process is not the allowed client. The second builds an
 * in-memory jar holding only a patch meta entry and expects PatchParser to refuse it as unsigned.
 */
package app.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Parcel;

import com.renvozo.remote.hotfix.debug.HotfixDebugService;
import com.renvozo.remote.hotfix.patch.parser.PatchParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/** The hotfix debug service answers only the signed debug app; a local patch must be signed. */
@RunWith(RobolectricTestRunner.class)
public class HotfixDebugServiceTest {

    @Test
    public void declaredServiceRefusesOtherCallers() throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(new Intent("com.renvozo.remote.hofitx.action.OPEN_PATCH").setPackage("com.renvozo.yyym"), 0);
        assertNotNull("declared", info);
        // Calling onBind directly hands back the service's binder in-process, so the transaction
        // below runs with the test's own identity as the caller.
        IBinder binder = Robolectric.buildService(HotfixDebugService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token names the interface the binder checks first; with it in place the call gets
        // past that check to the client check whose message is asserted.
        data.writeInterfaceToken("com.renvozo.remote.hotfix.debug.IHotfixDebugManager");
        // Transaction code 2 with flags 0 is a two-way call, so the service writes its exception
        // into the reply parcel.
        binder.transact(2, data, reply, 0);
        // Reading starts from the beginning of the reply, where the exception header sits.
        reply.setDataPosition(0);
        try {
            reply.readException();
            fail("a caller that is not the debug app gets no state");
        } catch (SecurityException expected) {
            assertEquals("Illegal client calling", expected.getMessage());
        }
    }

    @Test
    public void unsignedPatchIsRejected() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Try-with-resources closes the jar, which writes its central directory before the bytes
        // are read.
        try (JarOutputStream jar = new JarOutputStream(bytes)) {
            jar.putNextEntry(new JarEntry("assets/package_meta.txt"));
            // Only the meta entry goes in, with no signature entries, so the parser stops at its
            // signature check.
            jar.write("PATCH_ID=p1\nTINKER_ID=t1\n".getBytes());
        }
        try {
            PatchParser.parse(new ByteArrayInputStream(bytes.toByteArray()));
            fail("unsigned patch parsed");
        } catch (PatchParser.IllegalPatchException expected) {
            assertEquals("Patch is unsigned. (signatures missing or not parsable)", expected.getMessage());
        }
    }
}
