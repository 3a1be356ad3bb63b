/*
 * Bundles many unrelated callbacks into one class: each instance keeps an integer kind and a
 * target object, and every interface method casts target to the type it needs. The accept, apply
 * and execute methods switch on kind, and any kind they do not name falls to their default branch,
 * so kind and target type must be chosen together or a cast fails with ClassCastException. The
 * behaviours include updating the home screen for a connection state, deleting and grouping event
 * rows in SQLite, returning buffers to a pool, turning committed input-method content into a
 * payload for a view, and reading a registration response bundle.
 */
package app.input;

import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import ads.Mlz;
import ads.xrn;

import c4.h_2;

import com.calldorado.ad.F1g;
import com.calldorado.blocking.CountryPickerListener;
import com.calldorado.configs.Configs;
import com.calldorado.data.Country;
import com.calldorado.ui.aftercall.ad_card.CardAdView;
import com.calldorado.ui.debug_dialog_items.debug_fragments.AdFragment;
import com.calldorado.ui.debug_dialog_items.waterfall.SpinnerAdapter;
import com.calldorado.ui.settings.SettingsActivity;
import com.financialcompany.vpn.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.skyfishjy.library.RippleBackground;

import ea.i_2;

import feature.home.HomeFragment;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import n0.b0_2;

import n3.q;

import scheduler.IntervalTask;

import timer.ConnectionTimer;

import u3.j_2;
import u3.l_2;

import util.TimeFormatter;

import v3.n_2;
import v3.p_2;

import viewmodel.SharedViewModel;

import x5.m_2;

/**
 * Single callback object that implements many listener interfaces; {@code kind}
 * selects which behaviour applies and {@code target} is the object it acts on.
 */
public final class DispatchingCallback implements ContentCommitCallback, OnCompleteListener, CountryPickerListener, F1g.hSr, SpinnerAdapter.OnDeleteClickListener, Mlz.hSr, w3.b_2.a_2, p_2.b_2, m_2.a_2, f4.a_2.d_2, h_2.a_2, Continuation, SuccessContinuation, ia.c_2, i_2 {
    /**
     * Picks the branch in accept (17), apply (10) and execute (6, 7, 8); the remaining methods
     * ignore it.
     */
    public final int kind;
    /**
     * Cast in each method to the type that method or branch expects, for example IntervalTask for
     * kind 17 in accept.
     */
    public final Object target;

    public DispatchingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        boolean connecting = true;
        switch (kind) {
            case 17:
                IntervalTask intervalTask = (IntervalTask) this.target;
                // The emitted value is not read; onInterval always gets 1.
                Long tick = (Long) obj;
                a3.a_2.i(intervalTask, "this$0");
                intervalTask.onInterval(1);
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Integer num = (Integer) obj;
                int initialState = HomeFragment.initialState;
                a3.a_2.i(homeFragment, "this$0");
                a3.a_2.h(num, "it");
                homeFragment.connectionState = num.intValue();
                // State 0 is the connected case: it saves the connected flag, settles the start
                // time, shows the on layout and starts the duration display and timers; this all
                // runs only while the fragment has a parent activity.
                if (num.intValue() == 0) {
                    ((TextView) homeFragment.findView(R.id.textStateConnect)).setText("Your internet is private");
                    BaseActivity parentActivity = homeFragment.getParentActivity();
                    if (parentActivity != null) {
                        ((y2.e_2) parentActivity.getPref().connected).d(Boolean.TRUE);
                        Long lastTimestamp = (Long) ((y2.e_2) parentActivity.getPref().lastTimestamp).b();
                        // Keep the stored start time unless it is still unset (0)
                        if (lastTimestamp == null || lastTimestamp.longValue() != 0) {
                            ((y2.e_2) parentActivity.getPref().lastTimestamp).d(((y2.e_2) parentActivity.getPref().lastTimestamp).b());
                        } else {
                            ((y2.e_2) parentActivity.getPref().lastTimestamp).d(Long.valueOf(System.currentTimeMillis()));
                        }
                        homeFragment.isConnected = true;
                        View offLayout = (RelativeLayout) homeFragment.findView(R.id.rlOff);
                        a3.a_2.h(offLayout, "rlOff");
                        offLayout.setVisibility(8);
                        View onLayout = (RelativeLayout) homeFragment.findView(R.id.rlOn);
                        a3.a_2.h(onLayout, "rlOn");
                        onLayout.setVisibility(0);
                        if (((RippleBackground) homeFragment.findView(R.id.rippleBackgroundOff)).j) {
                            ((RippleBackground) homeFragment.findView(R.id.rippleBackgroundOff)).b();
                        }
                        ((RippleBackground) homeFragment.findView(R.id.rippleBackgroundOn)).a();
                        // Elapsed time is now minus the stored start, so a start saved 90000 ms
                        // ago gives formatDuration(parentActivity, 90000).
                        long currentTimeMillis = System.currentTimeMillis();
                        Object timestamp = ((y2.e_2) parentActivity.getPref().lastTimestamp).b();
                        a3.a_2.h(timestamp, "activity.pref.lastTimestamp.get()");
                        long longValue = ((Number) timestamp).longValue();
                        ((TextView) homeFragment.findView(R.id.textDuration)).setText(TimeFormatter.formatDuration(parentActivity, currentTimeMillis - longValue));
                        // Any earlier disposable is disposed before the field is overwritten, so a
                        // repeated state 0 does not lose the reference to one that is still
                        // active.
                        ga.b_2 disposable = homeFragment.disposable;
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        long j = longValue;
                        // The n_2 handler receives the fragment, the activity and the start time
                        // captured in j, so later updates measure from the same start as the text
                        // set just above.
                        homeFragment.disposable = ea.f.g(1000L, TimeUnit.MILLISECONDS).m(ya.a_2.b).i(fa.a_2.a()).k(new n_2(homeFragment, parentActivity, j));
                        ConnectionTimer timer = new ConnectionTimer(2);
                        homeFragment.timer = timer;
                        timer.handler.sendEmptyMessage(1);
                        // startTime comes from elapsedRealtime, a monotonic clock, while the
                        // displayed duration uses wall-clock millis from the stored start.
                        timer.startTime = SystemClock.elapsedRealtime();
                        timer.listener = homeFragment;
                    }
                    homeFragment.getParentActivity();
                } else {
                    // The nested checks leave connecting true only for states 6, 2, 3 and 4; for
                    // example 3 shows "Connecting...", while 5 falls through to the not-private
                    // branches.
                    if (num.intValue() != 6) {
                        if (num.intValue() != 2) {
                            if (num.intValue() != 3) {
                                int intValue = num.intValue();
                                if (intValue != 4) {
                                    connecting = false;
                                }
                            }
                        }
                    }
                    // Of the non-connecting states, 8 only resets the views, while every other
                    // one, such as 1 or 5, also tells the shared view model about the
                    // disconnection when it is present.
                    if (connecting) {
                        ((TextView) homeFragment.findView(R.id.textStateConnect)).setText("Connecting...");
                        homeFragment.getViewModel();
                    } else if (num.intValue() == 8) {
                        ((TextView) homeFragment.findView(R.id.textStateConnect)).setText("Your internet is not private");
                        homeFragment.resetConnectionViews();
                        homeFragment.getViewModel();
                    } else {
                        ((TextView) homeFragment.findView(R.id.textStateConnect)).setText("Your internet is not private");
                        homeFragment.resetConnectionViews();
                        homeFragment.getViewModel();
                        SharedViewModel sharedViewModel = (SharedViewModel) homeFragment.sharedViewModelLazy.getValue();
                        if (sharedViewModel != null) {
                            sharedViewModel.onDisconnected();
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 10 runs two statements on the given database; any other kind reads a cursor into
        // the target map; both return null.
        switch (this.kind) {
            case 10:
                p_2 eventStore = (p_2) this.target;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                k3.b_2 encoding = p_2.f;
                Objects.requireNonNull(eventStore);
                sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.a()).execute();
                return null;
            default:
                Map map = (Map) this.target;
                Cursor cursor = (Cursor) obj;
                k3.b_2 encoding2 = p_2.f;
                // Each row gives a long key from column 0 and strings from columns 1 and 2; a set
                // is created the first time a key is seen, so rows (5,a,x) and (5,b,y) both add to
                // the set under key 5.
                while (cursor.moveToNext()) {
                    long j = cursor.getLong(0);
                    Set set = (Set) map.get(j);
                    if (set == null) {
                        set = new HashSet();
                        map.put(j, set);
                    }
                    set.add(new p_2.c_2(cursor.getString(1), cursor.getString(2), null));
                }
                return null;
        }
    }

    @Override
    public final void b(Country country) {
        ((com.calldorado.blocking.F1g) this.target).b.b(country);
    }

    @Override
    public final void d(h_2 buffer) {
        c4.i_2 decoder = (k5.b_2) this.target;
        k5.i_2 outputBuffer = (k5.i_2) buffer;
        // All steps run while holding the monitor of decoder.b, so two threads returning buffers
        // at once cannot write the same f[h] slot or lose an increment of h.
        synchronized (decoder.b) {
            outputBuffer.l();
            decoder.f[decoder.h] = outputBuffer;
            decoder.h++;
            decoder.g();
        }
    }

    /**
     * Returns false when the read-permission request fails, which makes CommitContentConnection
     * hand the content to the wrapped connection instead.
     */
    public final boolean performCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        View view = (View) this.target;
        // Bit 1 of the flags is the platform's grant-read-URI-permission flag; only then is
        // permission requested and the info attached to the extras.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                inputContentInfoCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentInfoCompat.impl.getInputContentInfo();
            // The caller's bundle is copied rather than written to, so adding the info entry does
            // not change extras the caller still holds.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(inputContentInfoCompat.impl.getDescription(), new ClipData.Item(inputContentInfoCompat.impl.getContentUri()));
        // API 31 and above use the a_3 builder, older releases the c_3 builder; both get the same
        // clip and the value 2.
        n0.c_2.b_2 builder = Build.VERSION.SDK_INT >= 31 ? new n0.c_2.a_2(clipData, 2) : new n0.c_2.c_3(clipData, 2);
        builder.a(inputContentInfoCompat.impl.getLinkUri());
        builder.setExtras(bundle);
        // True only when b0_2.q returns null for the built payload.
        return b0_2.q(view, builder.build()) == null;
    }

    @Override
    public final Object execute() {
        // Kinds 6 and 8 return the target's result, kind 7 returns null, and any other kind passes
        // every element of uploader.b.Q() to uploader.c.b with 1.
        switch (this.kind) {
            case 6:
                return ((v3.d_2) this.target).F();
            case 7:
                ((j_2) this.target).i.d();
                return null;
            case 8:
                return ((v3.c_2) this.target).h();
            default:
                l_2 uploader = (l_2) this.target;
                for (q context : uploader.b.Q()) {
                    uploader.c.b(context, 1);
                }
                return null;
        }
    }

    @Override
    public final void f(ea.h_2 emitter) {
        u9.c_2 preferences = (u9.c_2) this.target;
        a3.a_2.i(preferences, "this$0");
        u9.a_2 listener = new u9.a_2(emitter);
        u9.b_2 cancellable = new u9.b_2(preferences, listener);
        ((pa.c_2.a_2) emitter).c(cancellable);
        preferences.a.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void hSr(AdvertisingIdClient.Info info) {
        Configs configs = (Configs) this.target;
        int i = SettingsActivity.s1;
        // A null info leaves the setting untouched; otherwise the inverse of limit-ad-tracking is
        // stored, so a limited user gives false.
        if (info != null) {
            configs.f().g(!info.isLimitAdTrackingEnabled());
        }
    }

    /**
     * The given listener receives the target as the new media metadata.
     */
    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.p_2.c_2) obj).onMediaMetadataChanged((com.google.android.exoplayer2.MediaMetadata) this.target);
    }

    @Override
    public final Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResponse = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.target;
        e8.e_2 tokenResult = (e8.e_2) obj;
        int[] iArr = com.google.firebase.remoteconfig.internal.a_2.k;
        return Tasks.forResult(fetchResponse);
    }

    @Override
    public final Object then(Task task) throws Exception {
        Objects.requireNonNull((a8.p_2) this.target);
        Bundle arg0 = (Bundle) task.getResult(IOException.class);
        if (arg0 == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String string = arg0.getString("registration_id");
        // Without registration_id, an unregistered value is returned; an error of RST becomes
        // INSTANCE_ID_RESET, any other error text becomes the exception message, and a bundle with
        // none of these is logged and reported as SERVICE_NOT_AVAILABLE.
        if (string == null) {
            String string2 = arg0.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = arg0.getString("error");
            if ("RST".equals(string3)) {
                throw new IOException("INSTANCE_ID_RESET");
            } else if (string3 != null) {
                throw new IOException(string3);
            } else {
                Log.w("FirebaseMessaging", "Unexpected response: " + arg0, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return string;
    }

    @Override
    public final void a(int i) {
        AdFragment.l((AdFragment) this.target, i);
    }

    @Override
    public final long c(long j) {
        return ((f4.p_2) this.target).g(j);
    }

    @Override
    public final void hSr() {
        CardAdView.a((CardAdView) this.target);
    }

    @Override
    public final void onComplete(Task task) {
        xrn.a((xrn) this.target, task);
    }
}
