/*
 * Exercises the ad-service binder stubs by sending raw Parcel transactions through call and
 * checking either the reply or what reached a Recorder callback. load builds an app-open loader
 * around a fresh Recorder and reads it back at once, so those assertions rely on the loader
 * reporting before loadAd returns. Transaction codes are plain ints, and a code a stub does not
 * handle makes call return null, which is how the unhandled cases are checked.
 */
package ads.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import ads.dynamic.ObjectWrapper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.client.AppOpenAdManager;
import com.google.android.gms.ads.internal.client.zzdt;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsServiceCallsTest {
    /**
     * Keeps only the latest ad and error it is given; nothing clears them, so a test that reuses
     * one Recorder resets a field itself before the next call.
     */
    static final class Recorder extends AppOpenAd.AppOpenAdLoadCallback {
        AppOpenAd ad;
        LoadAdError error;

        @Override public void onAdLoaded(AppOpenAd ad) { this.ad = ad; }

        @Override public void onAdFailedToLoad(LoadAdError error) { this.error = error; }
    }

    /** Sends one transaction to the binder; returns the reply past its exception header, or null when unhandled. */
    static Parcel call(IBinder binder, int code, Consumer<Parcel> args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface token goes in before any argument, in the order a stub reads them.
        data.writeInterfaceToken(binder.getInterfaceDescriptor());
        args.accept(data);
        // Rewinds to the start so the receiver reads what was just written.
        data.setDataPosition(0);
        boolean handled = binder.transact(code, data, reply, 0);
        // Only the request parcel is recycled here; the reply is handed back to the caller.
        data.recycle();
        if (!handled) {
            return null;
        }
        reply.setDataPosition(0);
        // Throws if the reply carries an exception, otherwise leaves the position at the first
        // result value.
        reply.readException();
        return reply;
    }

    static Recorder load(String unit, int orientation) {
        Context ctx = RuntimeEnvironment.getApplication();
        Recorder cb = new Recorder();
        new AppOpenAdLoader(ctx, unit, new zzdx(), orientation, cb).loadAd();
        return cb;
    }

    @Test
    public void appOpenLoadReportsAdOrError() {
        Recorder cb = load("unit-1", 1);
        LoadedAppOpenAd loaded = (LoadedAppOpenAd) cb.ad;
        assertEquals("unit-1", loaded.adUnitId);
        assertEquals(1, ((AppOpenAdManager.Ad) loaded.ad).orientation);
        assertNull(cb.error);

        // orientation 3 sends no options, so the service keeps its default
        assertEquals(-1, ((AppOpenAdManager.Ad) ((LoadedAppOpenAd) load("unit-1", 3).ad).ad).orientation);

        // An empty unit id yields error code 1 and no ad.
        cb = load("", 1);
        assertNull(cb.ad);
        assertEquals(1, cb.error.getCode());
    }

    @Test
    public void loadCallbackTransactions() throws Exception {
        Recorder cb = new Recorder();
        AdLoadCallbackHolder holder = new AdLoadCallbackHolder(cb, "u");
        Binder remote = new Binder();

        // Code 1 takes a binder and reports a loaded ad whose inner ad is a proxy over that same
        // binder, tagged with the holder's unit id.
        call(holder, 1, d -> d.writeStrongBinder(remote));
        LoadedAppOpenAd loaded = (LoadedAppOpenAd) cb.ad;
        assertTrue(loaded.ad instanceof AdFormatProxy);
        assertSame(remote, loaded.ad.asBinder());
        assertEquals("u", loaded.adUnitId);

        cb.ad = null;
        // Code 2 is accepted, shown by the non-null reply, but changes neither field.
        assertTrue(call(holder, 2, d -> d.writeInt(7)) != null);
        assertNull(cb.ad);
        assertNull(cb.error);

        // Code 3 reads a zze carrying code, message and domain, and turns it into the LoadAdError
        // passed to onAdFailedToLoad.
        call(holder, 3, d -> ParcelUtil.writeParcelable(d, new zze(3, "m", "d")));
        assertEquals(3, cb.error.getCode());
        assertEquals("m", cb.error.getMessage());
        assertEquals("d", cb.error.getDomain());

        // Code 9 is not handled, so transact returns false.
        assertNull(call(holder, 9, d -> { }));
    }

    @Test
    public void customTemplateLoadedWrapsRemoteAd() throws Exception {
        NativeCustomTemplateAd[] got = new NativeCustomTemplateAd[1];
        CustomTemplateLoadedStub stub = new CustomTemplateLoadedStub() {
            @Override public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) { got[0] = ad; }
        };
        assertEquals("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener",
                stub.getInterfaceDescriptor());
        Binder remote = new Binder();
        // Code 1 wraps the incoming binder in a NativeCustomTemplateAd, while code 2 is not
        // handled.
        call(stub, 1, d -> d.writeStrongBinder(remote));
        assertSame(remote, got[0].asBinder());
        assertNull(call(stub, 2, d -> { }));
    }

    @Test
    public void nativeAdAnswersFromMapper() throws Exception {
        UnifiedNativeAdMapper mapper = new UnifiedNativeAdMapper();
        NativeAdWrapper wrapper = new NativeAdWrapper(mapper);
        // The mapper is filled after the wrapper is built, and each answer below still reflects
        // it, so the wrapper reads the mapper at call time.
        mapper.headline = "head";
        mapper.images = Arrays.asList(new NativeAd.Image(null, null, 1.0, 30, 20),
                new NativeAd.Image(null, null, 2.0, 60, 40));
        VideoControllerStub video = new VideoControllerStub();
        mapper.videoController = new VideoController(video);
        mapper.extras.putString("k", "v");

        assertEquals("head", call(wrapper, 2, d -> { }).readString());
        // Code 8 answers -1.0 when the mapper has nothing set for it.
        assertEquals(-1.0, call(wrapper, 8, d -> { }).readDouble(), 0);

        List<?> images = call(wrapper, 3, d -> { }).readArrayList(getClass().getClassLoader());
        assertEquals(2, images.size());
        // Each list entry is a binder whose local interface is a NativeAdImage; the second keeps
        // its 60 by 40 size.
        NativeAdImage second = (NativeAdImage) ((IBinder) images.get(1))
                .queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        assertEquals(60, second.width);
        assertEquals(40, second.height);
        mapper.images = null;
        // With the image list null, code 3 still replies with an empty list rather than null.
        assertTrue(call(wrapper, 3, d -> { }).readArrayList(getClass().getClassLoader()).isEmpty());

        // Code 11 hands back the controller stub's own binder.
        assertSame(video, call(wrapper, 11, d -> { }).readStrongBinder());

        Parcel reply = call(wrapper, 16, d -> { });
        // Code 16 writes 1 to mark a Bundle present, then the Bundle itself.
        assertEquals(1, reply.readInt());
        assertEquals("v", Bundle.CREATOR.createFromParcel(reply).getString("k"));

        call(wrapper, 19, d -> { });
        // Code 19 counts one impression on the mapper.
        assertEquals(1, mapper.impressions);

        View view = new View(RuntimeEnvironment.getApplication());
        // Code 20 unwraps the ObjectWrapper binder back to the View and passes it on as the
        // clicked view.
        call(wrapper, 20, d -> d.writeStrongBinder(new ObjectWrapper(view).asBinder()));
        assertSame(view, mapper.clickedView);

        HashMap<String, View> clickable = new HashMap<>();
        HashMap<String, View> other = new HashMap<>();
        // Code 21 reads three wrapped objects in this order: the tracked view, the clickable asset
        // views, the non-clickable ones.
        call(wrapper, 21, d -> {
            d.writeStrongBinder(new ObjectWrapper(view));
            d.writeStrongBinder(new ObjectWrapper(clickable));
            d.writeStrongBinder(new ObjectWrapper(other));
        });
        assertSame(view, mapper.trackedView);
        assertSame(clickable, mapper.clickableAssetViews);
        assertSame(other, mapper.nonClickableAssetViews);

        assertNull(call(wrapper, 26, d -> { }));
    }

    @Test
    public void videoControllerKeepsCallbacksAndRefusesPlayback() {
        VideoControllerStub video = new VideoControllerStub();
        zzdt cb = () -> null;
        video.zzm(cb);
        // zzm stores the callback and zzi returns that same instance.
        assertSame(cb, video.zzi());
        try {
            // zze must throw, and the thrown exception must be a RemoteException.
            video.zze();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof RemoteException);
        }
    }
}
