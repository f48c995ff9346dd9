/*
 * Serves several callback roles, and each one reads the owner field in its own way.
 * onCommitContent turns content committed by an input method into a clip payload and offers it to
 * the owner as a View. createComponent returns the owner itself, or a ComponentFactory assembled
 * from the container with the owner as executor qualifier. onConsentFormDismissed expects the
 * owner to be another ContentCommitListener whose own owner is the MainActivity.
 */
package app.callbacks;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.kryptongames.finddifferences150levels2.MainActivity;

import java.util.concurrent.Executor;

import ad.interstitial.ContentInfoBuilderApi31;

import z.ViewCompatHelper;
import z.ContentInfoBuilderBase;
import z.ContentInfoBuilder;
import z.ContentInfoPayload;

import D.InputContentHandle;

import errors.ConsentFormError;

import e1.ContentCommitListenerApi;

import n1.ComponentLifecycle;
import n1.ExecutorProvider;

import j0.ComponentContainer;

import i1.ComponentProvider;

import r1.ComponentFactory;
import r1.ComponentRegistration;

import z1.ContentCommitCallback;
import z1.InputContentInfoHolder;

public final class ContentCommitListener implements ContentCommitListenerApi, ComponentLifecycle {
	/**
	 * Selects what createComponent returns: 3 returns owner, and any other value builds a factory.
	 */
	public final int kind;
	public final Object owner;	
	
	public ContentCommitListener(int kind, Object owner) {
		this.kind = kind;
		this.owner = owner;
	}
	
	public boolean onCommitContent(InputContentInfoHolder inputContentInfo, int flags, Bundle opts) {
        ContentInfoBuilderBase clip;
        // On API 25 and later, flag bit 1 asks for a read-permission grant on the content URI; if
        // requesting it fails, the content is refused with false.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentHandle) inputContentInfo.impl).requestPermission();
            }
            catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable contentInfo = (Parcelable)((InputContentHandle) inputContentInfo.impl).getInputContentInfo();
            // The caller's bundle is copied rather than modified before the content info is added.
            opts = opts == null ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        ClipDescription description = ((InputContentHandle) inputContentInfo.impl).getDescription();
        InputContentHandle handle = (InputContentHandle) inputContentInfo.impl;
        ClipData.Item item = new ClipData.Item(handle.getContentUri());
        // API 31 and later use a separate builder class, while older levels fill
        // ContentInfoBuilder fields directly; both get source 2 and a clip built from the
        // description plus the content URI.
        if (Build.VERSION.SDK_INT >= 31) {
            clip = new ContentInfoBuilderApi31(new ClipData(description, item), 2);
        } else {
            ContentInfoBuilder builder = new ContentInfoBuilder();
            builder.clip = new ClipData(description, item);
            builder.source = 2;
            clip = builder;
        }
        clip.setLinkUri(handle.getLinkUri());
        clip.setExtras(opts);
        ContentInfoPayload payload = clip.build();
        // Reports success only when performReceiveContent returns null.
        return ViewCompatHelper.performReceiveContent((View) owner, payload) == null;
	}

	@Override
	public Object createComponent(ComponentContainer container) {
		switch (this.kind) {
		default:
			// Pulls the context, persistence key, registrations, callback provider and an executor
			// qualified by the owner from the container.
			return new ComponentFactory((Context) container.get(Context.class), ((ComponentProvider) container.get(ComponentProvider.class)).getPersistenceKey(), container.setOf(ComponentRegistration.class), container.getProvider(ContentCommitCallback.class), (Executor) container.getQualified((ExecutorProvider) owner));
		case 3:
			return owner;
		}
	}
	
	@Override
	public void onConsentFormDismissed(ConsentFormError formError) {
		MainActivity activity = (MainActivity) ((ContentCommitListener) owner).owner;
		// Ads start only once consent allows ad requests; the options menu is refreshed when the
		// privacy-options status equals 3.
		if (activity.consentManager.consentInformation.canRequestAds()) {
			activity.initializeAds();
		}
		if (activity.consentManager.consentInformation.getPrivacyOptionsStatus() == 3) {
			activity.invalidateOptionsMenu();
		}
	}
}
