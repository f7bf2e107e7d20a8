/*
 * Robolectric tests for ads2 helpers: native ABI detection from a library's ELF header, the
 * containers AdapterShim builds for different constructor codes, known result codes, factory
 * chaining, index-based providers, error forwarding and binder transaction stubs. A
 * TemporaryFolder stands in as the app's data directory, and lists record reports and calls so
 * that their order is checked as well as their content.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64OutputStream;
import android.view.View;

import com.google.android.gms.internal.ads.DiagnosticsReporter;
import com.google.android.gms.internal.ads.NativeArch;
import com.google.android.gms.internal.ads.RequestEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wrapper.WrappedObject;

@RunWith(RobolectricTestRunner.class)
public class Ads2InternalsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void adapterShimTellsTheAbiFromTheElfHeader() throws Exception {
        ApplicationInfo info = new ApplicationInfo();
        info.dataDir = folder.getRoot().getPath();
        // Points the application's dataDir at the temporary folder, where the shim is expected to
        // look for a lib directory.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
        List<String> reports = new ArrayList<>();
        AdapterShim shim = new AdapterShim(context, new DiagnosticsReporter() {
            @Override
            public void reportEvent(int code, String message) {
                reports.add(code + " " + message);
            }
        });
        // With no lib directory and then an empty one, the shim is expected to answer UNKNOWN and
        // report code 5017 with a reason each time.
        assertEquals(NativeArch.UNKNOWN, shim.detectNativeArch());
        File lib = folder.newFolder("lib");
        assertEquals(NativeArch.UNKNOWN, shim.detectNativeArch());
        assertEquals(Arrays.asList("5017 No lib/", "5017 No .so"), reports);

        // The upper-case suffix is still expected to be found, so the library-name match ignores
        // case.
        File so = new File(lib, "libplayer.SO");
        // The machine bytes are standard ELF e_machine values: 183 AArch64, 62 x86-64, 40 ARM and
        // 3 x86; 8 is mapped to none of them.
        assertEquals(NativeArch.ARM64, arch(shim, so, elf(1, 183)));
        assertEquals(NativeArch.X86_64, arch(shim, so, elf(1, 62)));
        assertEquals(NativeArch.ARM7, arch(shim, so, elf(1, 40)));
        assertEquals(NativeArch.X86, arch(shim, so, elf(1, 3)));
        assertEquals(NativeArch.UNSUPPORTED, arch(shim, so, elf(1, 8)));
        // Byte order 2 marks a big-endian file, which is rejected even with the AArch64 machine
        // value.
        assertEquals(NativeArch.UNSUPPORTED, arch(shim, so, elf(2, 183)));
        // Ten zero bytes hold neither a little-endian mark nor a machine byte at offset 18.
        assertEquals(NativeArch.UNSUPPORTED, arch(shim, so, new byte[10]));
        // The third report, made for the unsupported cases, carries code 4007 and the os.arch
        // property.
        assertTrue(reports.get(2).startsWith("4007 os.arch:"));

        assertTrue(AdapterShim.isKnownArch(NativeArch.ARM64));
        assertFalse(AdapterShim.isKnownArch(NativeArch.UNSUPPORTED));
    }

    /**
     * Sets only the two bytes the shim reads: offset 5 is the ELF data-encoding byte (1
     * little-endian, 2 big-endian) and offset 18 the low byte of e_machine in a little-endian
     * file.
     */
    private static byte[] elf(int byteOrder, int machine) {
        byte[] header = new byte[20];
        header[5] = (byte) byteOrder;
        header[18] = (byte) machine;
        return header;
    }

    /**
     * Rewrites the same file each time, so each call sees only the latest content.
     */
    private static NativeArch arch(AdapterShim shim, File so, byte[] content) throws Exception {
        try (FileOutputStream out = new FileOutputStream(so)) {
            out.write(content);
        }
        return shim.detectNativeArch();
    }

    @Test
    public void adapterShimBuildsItsProviderSetFrozenMapAndBase64Buffer() throws Exception {
        // The first constructor argument selects what the shim holds: 2 gives a provider set whose
        // secondary side rejects additions, 16 a map, 18 a Base64 stream and 12 a per-throwable
        // listener table.
        AdapterShim pair = new AdapterShim(2, 0);
        pair.addToPrimary((ValueProvider<String>) () -> "a").addToPrimary((ValueProvider<String>) () -> "b");
        assertThrows(UnsupportedOperationException.class, () -> pair.addToSecondary((ValueProvider<String>) () -> null));
        assertEquals(Set.of("a", "b"), pair.buildPair().get());

        AdapterShim map = new AdapterShim(16, null);
        ((Map<String, String>) map.primary).put("k", "v");
        Map<String, String> frozen = map.snapshotMap();
        ((Map<String, String>) map.primary).put("later", "x");
        // snapshotMap is expected to freeze once: later calls return the same unmodifiable copy,
        // and a put made after the first call does not appear in it.
        assertSame(frozen, map.snapshotMap());
        assertEquals(Map.of("k", "v"), frozen);
        assertThrows(UnsupportedOperationException.class, () -> frozen.put("k", "w"));

        AdapterShim base64 = new AdapterShim(18, null);
        ((Base64OutputStream) base64.secondary).write(new byte[]{(byte) 0xfb, (byte) 0xff});
        // Bytes 0xfb 0xff split into the 6-bit values 62, 63 and 60, which standard Base64 writes
        // as "+/8="; the expected "-_8=" shows the URL-safe alphabet with the padding kept.
        assertEquals("-_8=", base64.toString());
        assertNull(base64.primary);

        AdapterShim listeners = new AdapterShim(12, null);
        Throwable error = new Throwable();
        // With create false the lookup only reads and returns null for an unknown throwable; with
        // true it stores a new list, which later lookups return, while a different Throwable gets
        // its own list.
        assertNull(listeners.findListeners(error, false));
        List<Throwable> created = listeners.findListeners(error, true);
        assertSame(created, listeners.findListeners(error, false));
        assertNotSame(created, listeners.findListeners(new Throwable(), true));
    }

    @Test
    public void resultCodeCheckerKnowsZeroOneTwoAndThousand() {
        // Codes 0, 1, 2 and 1000 are known; 3 shows that the known codes are not a contiguous
        // range.
        for (int code : new int[]{0, 1, 2, 1000}) {
            assertTrue(ResultCodeChecker.INSTANCE.isKnownCode(code));
        }
        assertFalse(ResultCodeChecker.INSTANCE.isKnownCode(3));
    }

    @Test
    public void compositeMessageFactoryAsksItsFactoriesInOrder() {
        MessageInfo strings = new MessageInfo();
        MessageInfo numbers = new MessageInfo();
        // Both factories support String, and the first one's info comes back, so the first
        // supporting factory wins.
        CompositeMessageFactory factory = new CompositeMessageFactory(
                factory(strings, String.class), factory(numbers, Integer.class, String.class));
        assertSame(strings, factory.createMessageInfo(String.class));
        assertSame(numbers, factory.createMessageInfo(Integer.class));
        assertTrue(factory.isSupported(Integer.class));
        assertFalse(factory.isSupported(Long.class));
        assertEquals("No factory is available for message type: java.lang.Long",
                assertThrows(UnsupportedOperationException.class, () -> factory.createMessageInfo(Long.class)).getMessage());
    }

    private static MessageInfoFactory factory(MessageInfo info, Class<?>... types) {
        return new MessageInfoFactory() {
            @Override
            public MessageInfo createMessageInfo(Class<?> type) {
                return info;
            }

            @Override
            public boolean isSupported(Class<?> type) {
                return Arrays.asList(types).contains(type);
            }
        };
    }

    @Test
    public void indexedProviderAndServiceFactoryHandOutTheBindingOfEachIndex() {
        // Each index selects a fixed binding: 1 and 2 give format names, 0 a new object on each
        // call, 3 to 7 trackers, listeners and registries, and -1, which matches none of these,
        // the shared background executor.
        assertEquals("app_open_ad", new IndexedProvider(1).get());
        assertEquals("banner", new IndexedProvider(2).get());
        assertNotSame(new IndexedProvider(0).get(), new IndexedProvider(0).get());
        assertTrue(new IndexedProvider(3).get() instanceof RequestTracker);
        assertEquals(RequestEvent.REQUEST_WILL_UPDATE_SIGNALS, ((StageListener) new IndexedProvider(4).get()).will);
        assertEquals(RequestEvent.REQUEST_FAILED_TO_PROCESS_RESPONSE, ((StageListener) new IndexedProvider(5).get()).failed);
        assertTrue(new IndexedProvider(7).get() instanceof EventRegistry);
        assertSame(AdExecutors.background, new IndexedProvider(-1).get());

        // ServiceFactory maps indexes to its own bindings in the same way, with 8 giving the main
        // executor.
        assertEquals("native", new ServiceFactory(4).get());
        assertTrue(new ServiceFactory(0).get() instanceof AdOptions);
        assertTrue(new ServiceFactory(6).get() instanceof ConfigStore);
        assertEquals(RequestEvent.REQUEST_DID_RECEIVE_NETWORK_RESPONSE, ((StageListener) new ServiceFactory(5).get()).did);
        assertSame(AdExecutors.mainExecutor, new ServiceFactory(8).get());
    }

    @Test
    public void errorForwarderTellsTheOwnerThenTheListenerEvenAfterARemoteFailure() {
        List<String> calls = new ArrayList<>();
        RemoteAdListener listener = new RemoteAdListener() {
            @Override
            public void onErrorReported(RequestError error) throws RemoteException {
                calls.add("reported " + error.message);
                // Throws so the test can check that the forwarder still goes on to onErrorCode
                // after a remote failure.
                throw new RemoteException("gone");
            }

            @Override
            public void onErrorCode(int code) {
                calls.add("code " + code);
            }
        };
        new ErrorForwarder(error -> calls.add("owner " + error.code), listener).forwardError(new RequestError(3, "no fill"));
        new ErrorForwarder(error -> calls.add("owner " + error.code), null).forwardError(new RequestError(2, "network"));
        // Each forward tells the owner first, then onErrorReported, then onErrorCode; with a null
        // listener only the owner is told.
        assertEquals(Arrays.asList("owner 3", "reported no fill", "code 3", "owner 2"), calls);
    }

    @Test
    public void binderStubsHandleTheirTransactionCodes() throws Exception {
        NativeAdViewHolderDelegate holder = new NativeAdViewHolderDelegate();
        NativeAdController controller = new NativeAdController();
        holder.controller = controller;
        View view = new View(RuntimeEnvironment.getApplication());

        // Code 1 reads a strong binder wrapping a view and stores it as the holder's view; code 3
        // hands the unwrapped view to the controller's click handler; code 2 clears the
        // controller; and code 4 is not handled, so it returns false.
        assertTrue(holder.handleTransaction(1, binderParcel(new WrappedObject.Stub(view)), Parcel.obtain(), 0));
        assertSame(view, ((WrappedObject.Stub) holder.view).value);
        assertTrue(holder.handleTransaction(3, binderParcel(new WrappedObject.Stub(view)), Parcel.obtain(), 0));
        assertSame(view, controller.clickHandler.clickConfirmingView);
        assertTrue(holder.handleTransaction(2, Parcel.obtain(), Parcel.obtain(), 0));
        assertNull(holder.controller);
        assertFalse(holder.handleTransaction(4, Parcel.obtain(), Parcel.obtain(), 0));

        CustomTemplateLoadedForwarder forwarder = new CustomTemplateLoadedForwarder();
        Binder remote = new Binder();
        assertTrue(forwarder.handleTransaction(1, binderParcel(remote), Parcel.obtain(), 0));
        assertSame(remote, forwarder.loadedAd.asBinder());
        // A null binder clears the loaded ad instead of wrapping null.
        assertTrue(forwarder.handleTransaction(1, binderParcel(null), Parcel.obtain(), 0));
        assertNull(forwarder.loadedAd);
        assertFalse(forwarder.handleTransaction(2, Parcel.obtain(), Parcel.obtain(), 0));
    }

    /**
     * Rewinds after writing so the stub reads the binder from the start.
     */
    private static Parcel binderParcel(android.os.IBinder binder) {
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        parcel.setDataPosition(0);
        return parcel;
    }
}
