/*
 * Serves a mediated native ad over Binder by mapping each transaction code to a getter or an
 * action on a UnifiedNativeAdMapper. Every case except 12 reaches the mapper by casting this to
 * NativeAdWrapper, so any other subclass fails with ClassCastException on those codes. Codes 2 to
 * 18 and 23 to 25 read no arguments and write one reply value. Codes 19 to 22 forward impression,
 * click, view-tracking and untracking calls, unwrapping View and HashMap arguments from
 * ObjectWrapper binders. Each handled code writes writeNoException before any value, and codes
 * outside 2 to 25 return false.
 */
package ads.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.view.View;

import ads.dynamic.IObjectWrapper;
import ads.dynamic.ObjectWrapper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class NativeAdStub
        extends BinderStub {

    public NativeAdStub(String desc) {
        super(desc);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        String body;
        switch (code) {
            // The string getters may return null, and writeString sends that null to the caller
            // unchanged.
            case 2 -> {
                body = ((NativeAdWrapper) this).mapper.getHeadline();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 3 -> {
                // Each image is rebuilt as a NativeAdImage from its drawable, uri, scale, zzb and
                // zza. A null image list is written as an empty list, not as null.
                List<NativeAd.Image> images = ((NativeAdWrapper) this).mapper.getImages();
                ArrayList list = new ArrayList<>();
                if (images != null) {
                    for (NativeAd.Image image : images) {
                        list.add(new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale(),
                                image.zzb(), image.zza()));
                    }
                }
                reply.writeNoException();
                reply.writeList(list);
                return true;
            }
            case 4 -> {
                body = ((NativeAdWrapper) this).mapper.getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 5 -> {
                // A missing icon is written as a null interface rather than as an empty image.
                NativeAd.Image icon = ((NativeAdWrapper) this).mapper.getIcon();
                NativeAdImage iconImage = null;
                if (icon != null) {
                    iconImage = new NativeAdImage(icon.getDrawable(), icon.getUri(),
                            icon.getScale(), icon.zzb(), icon.zza());
                }
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, iconImage);
                return true;
            }
            case 6 -> {
                body = ((NativeAdWrapper) this).mapper.getCallToAction();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 7 -> {
                body = ((NativeAdWrapper) this).mapper.getAdvertiser();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 8 -> {
                UnifiedNativeAdMapper mapper = ((NativeAdWrapper) this).mapper;
                // A null rating is sent as -1.0, so the receiver gets a negative sentinel instead
                // of no value. A rating of 4.5, for example, is sent unchanged as 4.5.
                double starRating = mapper.getStarRating() != null ? mapper.getStarRating() : -1.0;
                reply.writeNoException();
                reply.writeDouble(starRating);
                return true;
            }
            case 9 -> {
                body = ((NativeAdWrapper) this).mapper.getStore();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 10 -> {
                body = ((NativeAdWrapper) this).mapper.getPrice();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 11 -> {
                UnifiedNativeAdMapper mapper = ((NativeAdWrapper) this).mapper;
                // zzb is called twice. When it returns null, the reply carries a null interface
                // instead of a video controller.
                IInterface videoController = mapper.zzb() != null ? mapper.zzb().zza() : null;
                reply.writeNoException();
                ParcelUtil.writeStrongInterface(reply, videoController);
                return true;
            }
            case 12 -> {
                // Always answers with a null binder and never consults the mapper.
                reply.writeNoException();
                reply.writeStrongBinder(null);
                return true;
            }
            case 13 -> {
                // A non-null AdChoices view is wrapped in ObjectWrapper before it is written,
                // while a null view is written directly as a null interface.
                View view = ((NativeAdWrapper) this).mapper.getAdChoicesContent();
                if (view == null) {
                    reply.writeNoException();
                    ParcelUtil.writeStrongInterface(reply, null);
                    return true;
                } else {
                    ObjectWrapper wrapper = new ObjectWrapper(view);
                    reply.writeNoException();
                    ParcelUtil.writeStrongInterface(reply, wrapper);
                    return true;
                }
            }
            case 14 -> {
                // Uses the same null-or-wrap handling as code 13, applied to the view that zza
                // returns.
                View view = ((NativeAdWrapper) this).mapper.zza();
                if (view == null) {
                    reply.writeNoException();
                    ParcelUtil.writeStrongInterface(reply, null);
                    return true;
                } else {
                    ObjectWrapper wrapper = new ObjectWrapper(view);
                    reply.writeNoException();
                    ParcelUtil.writeStrongInterface(reply, wrapper);
                    return true;
                }
            }
            case 15 -> {
                // Uses the same null-or-wrap handling for the object from zzc, which is typed as
                // Object rather than View.
                Object mediatedAd = ((NativeAdWrapper) this).mapper.zzc();
                if (mediatedAd == null) {
                    reply.writeNoException();
                    ParcelUtil.writeStrongInterface(reply, null);
                    return true;
                } else {
                    ObjectWrapper objectWrapper = new ObjectWrapper(mediatedAd);
                    reply.writeNoException();
                    ParcelUtil.writeStrongInterface(reply, objectWrapper);
                    return true;
                }
            }
            case 16 -> {
                // The extras Bundle is written as a parcelable, and ParcelUtil.writeParcelable
                // decides how a null Bundle is written.
                Bundle extras = ((NativeAdWrapper) this).mapper.getExtras();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, extras);
                return true;
            }
            case 17 -> {
                boolean overrideImpression = ((NativeAdWrapper) this).mapper.getOverrideImpressionRecording();
                reply.writeNoException();
                // Booleans are sent as ints, 1 for true and 0 for false.
                reply.writeInt(overrideImpression ? 1 : 0);
                return true;
            }
            case 18 -> {
                boolean overrideClick = ((NativeAdWrapper) this).mapper.getOverrideClickHandling();
                reply.writeNoException();
                // Uses the same 1 or 0 encoding as code 17.
                reply.writeInt(overrideClick ? 1 : 0);
                return true;
            }
            // Records an impression on the mapper. This code reads no arguments and writes no
            // reply value.
            case 19 -> {
                ((NativeAdWrapper) this).mapper.recordImpression();
                reply.writeNoException();
                return true;
            }
            case 20 -> {
                // Reads the clicked view's wrapper and checks that the parcel is fully consumed
                // before the mapper acts.
                IObjectWrapper objectWrapper = ObjectWrapper.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                NativeAdWrapper adWrapper = ((NativeAdWrapper) this);
                // If the unwrapped object is not a View, this cast throws ClassCastException and
                // no reply is written.
                View view = (View) ObjectWrapper.unwrap(objectWrapper);
                adWrapper.mapper.handleClick(view);
                reply.writeNoException();
                return true;
            }
            case 21 -> {
                // Three binders are read in a fixed order: the container view, then the clickable
                // views, then the non-clickable views. The sender must write them in that same
                // order.
                IObjectWrapper viewWrapper = ObjectWrapper.asInterface(data.readStrongBinder());
                IObjectWrapper clickableViewsWrapper = ObjectWrapper.asInterface(data.readStrongBinder());
                IObjectWrapper nonClickableViewsWrapper = ObjectWrapper.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                NativeAdWrapper adWrapper = ((NativeAdWrapper) this);
                // Both maps are raw HashMaps, and their key and value types are not checked before
                // they reach trackViews.
                HashMap clickableAssetViews = (HashMap) ObjectWrapper.unwrap(clickableViewsWrapper);
                HashMap nonClickableAssetViews = (HashMap) ObjectWrapper.unwrap(nonClickableViewsWrapper);
                View view = (View) ObjectWrapper.unwrap(viewWrapper);
                adWrapper.mapper.trackViews(view, clickableAssetViews, nonClickableAssetViews);
                reply.writeNoException();
                return true;
            }
            case 22 -> {
                // Mirrors code 20: one view argument is read, unwrapped, cast to View and then
                // untracked.
                IObjectWrapper objectWrapper = ObjectWrapper.asInterface(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                NativeAdWrapper nativeAdWrapper = ((NativeAdWrapper) this);
                View view = (View) ObjectWrapper.unwrap(objectWrapper);
                nativeAdWrapper.mapper.untrackView(view);
                reply.writeNoException();
                return true;
            }
            // Codes 23 to 25 return the media aspect ratio, the duration and the current time as
            // floats, unchanged from the mapper.
            case 23 -> {
                float mediaContentAspectRatio = ((NativeAdWrapper) this).mapper.getMediaContentAspectRatio();
                reply.writeNoException();
                reply.writeFloat(mediaContentAspectRatio);
                return true;
            }
            case 24 -> {
                float duration = ((NativeAdWrapper) this).mapper.getDuration();
                reply.writeNoException();
                reply.writeFloat(duration);
                return true;
            }
            case 25 -> {
                float currentTime = ((NativeAdWrapper) this).mapper.getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                return true;
            }
            default -> {
                // Unhandled codes return false and write nothing to reply.
                return false;
            }
        }
    }
}
