/*
 * Packs thirty small tasks into one Runnable type. Each constructor sets a type code from 0 to 29
 * and stores its two parameters in the final fields argument and target. run switches on that
 * code, casts both fields back to the types that constructor accepted, and does one short action,
 * such as forwarding an event, timing out a pending request, queuing an item or writing bytes to a
 * stream. The fields never change, so calling run again repeats the same action on the same
 * objects. Only the future-callback task (type 21) gets its own toString.
 */
package app.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.overlay.zze;
import com.google.android.gms.ads.internal.util.zzd;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzr;
import com.google.android.gms.internal.ads.k3_2;
import com.google.android.gms.internal.ads.l1_2;
import com.google.android.gms.internal.ads.m1_2;
import com.google.android.gms.internal.ads.r1_2;
import com.google.android.gms.internal.ads.u1_2;
import com.google.android.gms.internal.ads.v1_2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import m4.a0_2;
import m4.ah0;
import m4.bm;
import m4.br;
import m4.c11;
import m4.dk;
import m4.eu;
import m4.ew0;
import m4.fl0;
import m4.fz;
import m4.gk;
import m4.gn;
import m4.ho;
import m4.i00;
import m4.i0_2;
import m4.i8_2;
import m4.il0;
import m4.j4_2;
import m4.j8_2;
import m4.jl0;
import m4.k1_2;
import m4.k30;
import m4.ke;
import m4.kj;
import m4.l10;
import m4.lk;
import m4.m11;
import m4.m7_2;
import m4.ml;
import m4.mv0;
import m4.n0_2;
import m4.nf0;
import m4.nk;
import m4.o71;
import m4.o8_2;
import m4.ol;
import m4.oy0;
import m4.pe;
import m4.q11;
import m4.qg;
import m4.s31;
import m4.sy0;
import m4.t0_2;
import m4.tl0;
import m4.uw;
import m4.vn;
import m4.w41;
import m4.wl;
import m4.wn;
import m4.xz;
import m4.y8_2;
import m4.yk;
import m4.yp;
import m4.yx0;
import m4.zg0;
import m4.zj;
import m4.zk;
import m4.zu0;

import org.json.JSONObject;

/**
 * Runs one of several small tasks on the two stored objects; {@link #type} selects the task.
 */
public final class TaskRunner implements Runnable {
    /**
     * Set by the constructor and never changed. Codes 0 to 28 each have their own case in run, and
     * code 29 is the only one that reaches the default branch.
     */
    public final int type;
    /**
     * Which constructor parameter lands here depends on the task. Types 2, 22, 23, 24, 25, 26 and
     * 27 put their first parameter in target and the second here; every other type stores its
     * first parameter here and its second in target.
     */
    public final Object argument;
    public final Object target;

    public TaskRunner(zzj userAgentHolder, Context context) {
        this.type = 2;
        this.target = userAgentHolder;
        this.argument = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                n3.i_2 completionListener = (n3.i_2) this.argument;
                g_2 resultHolder = (g_2) this.target;
                // Hands the holder's a value to the listener, paired with the constant q_2.m.
                completionListener.a(q_2.m, resultHolder.a);
                return;
            case 1:
                v3.c_2 overlayOwner = (v3.c_2) this.argument;
                // The drawable becomes the background of the window reached through the owner's c
                // field, cast to zze, and that object's m field.
                Drawable background = (Drawable) this.target;
                ((zze) overlayOwner.c).m.getWindow().setBackgroundDrawable(background);
                return;
            case 2:
                zzj userAgentHolder = (zzj) this.target;
                Context context = (Context) this.argument;
                // The lock on d is held while the agent is computed, so threads that wait on d are
                // woken only after userAgent holds a value.
                synchronized (userAgentHolder.d) {
                    String userAgent;
                    // Any Throwable from building the WebView or reading its user agent is caught,
                    // and zzj.g() is stored instead. The assignment and notifyAll below therefore
                    // still run when the WebView path fails.
                    try {
                        userAgent = new WebView(context).getSettings().getUserAgentString();
                    } catch (Throwable unused) {
                        userAgent = zzj.g();
                    }
                    userAgentHolder.userAgent = userAgent;
                    // This is called inside the synchronized block after the assignment, so a
                    // waiter that wakes up reads the new userAgent.
                    userAgentHolder.d.notifyAll();
                }
                return;
            case 3:
                z3.j_2 ipcClient = (z3.j_2) this.argument;
                int requestId = ((z3.o_2) this.target).a;
                // Lookup, logging, removal and failure all run under the client's lock. When the
                // id is no longer in e, the timeout does nothing at all.
                synchronized (ipcClient) {
                    z3.o_2 pendingRequest = ipcClient.e.get(requestId);
                    if (pendingRequest != null) {
                        StringBuilder sb = new StringBuilder(31);
                        sb.append("Timing out request: ");
                        sb.append(requestId);
                        Log.w("MessengerIpcClient", sb.toString());
                        // The entry leaves e before the request is failed with code 3, so the map
                        // no longer lists it when c() runs on the client.
                        ipcClient.e.remove(requestId);
                        pendingRequest.c(new z3.n_2(3, "Timed out waiting for response"));
                        ipcClient.c();
                    }
                }
                return;
            case 4:
                o8_2 engineOwner = (o8_2) this.argument;
                j8_2 engine = (j8_2) this.target;
                ((y8_2) engineOwner.n).q.zzg(engine);
                engine.destroy();
                return;
            case 5:
                // Writes the bytes with a four-byte length prefix; see pipeData for the format and
                // closing rules.
                pipeData((OutputStream) this.argument, (byte[]) this.target);
                return;
            case 6:
                ol playerAdapter = (ol) this.argument;
                String errorMessage = (String) this.target;
                yk adapterListener = playerAdapter.r;
                // When no listener is set on r, the error message is dropped without being logged
                // anywhere.
                if (adapterListener != null) {
                    ((zk) adapterListener).j("ExoPlayerAdapter error", errorMessage);
                }
                return;
            case 7:
                wn gmsgHandler = (wn) this.argument;
                String gmsgUrl = (String) this.target;
                vn adWebView = gmsgHandler.a;
                Uri uri = Uri.parse(gmsgUrl);
                ho webViewClient = adWebView.m.b0();
                // With no client returned by b0(), the message is logged and dropped instead of
                // being passed on as a Uri.
                if (webViewClient == null) {
                    zj.zzex("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                    return;
                } else {
                    ((gn) webViewClient).Y(uri);
                    return;
                }
            case 8:
                yp scheduler = (yp) this.argument;
                Runnable task = (Runnable) this.target;
                // The scheduler and task are wrapped together in a w_2 and submitted to the shared
                // executor dk.e. This runner returns right away without waiting for that work.
                il0 executor = dk.e;
                ((gk) executor).execute(new w_2(scheduler, task));
                return;
            case 9:
                br activeViewOwner = (br) this.argument;
                JSONObject activeViewJson = (JSONObject) this.target;
                // Sends the JSON under the name AFMA_updateActiveView through the owner's m field.
                activeViewOwner.m.u("AFMA_updateActiveView", activeViewJson);
                return;
            case 10:
                uw eventEmitter = (uw) this.argument;
                Object event = this.target;
                // Any Throwable from v, Errors included, is reported through zzkz().c and logged,
                // so it never leaves run.
                try {
                    eventEmitter.v(event);
                    return;
                } catch (Throwable th) {
                    zzr.zzkz().c(th, "EventEmitter.notify");
                    zzd.zza("Event emitter exception.", th);
                    return;
                }
            case 11:
                ((fz) this.argument).j((i00) this.target);
                return;
            case 12:
                xz layoutOwner = (xz) this.argument;
                // Only whether a container was passed is used; the ViewGroup itself is not read
                // further.
                boolean hasContainer = ((ViewGroup) this.target) != null;
                // When d.n() is null, nothing is reported whatever k() returns.
                if (layoutOwner.d.n() == null) {
                    return;
                }
                // Values 1 and 2 are passed on as their own strings, "1" or "2". The value 6 sends
                // both, "2" first and then "1", through two zza calls with the same f and
                // hasContainer. Every other value sends nothing.
                if (2 == layoutOwner.d.k() || 1 == layoutOwner.d.k()) {
                    layoutOwner.a.zza(layoutOwner.b.f, String.valueOf(layoutOwner.d.k()), hasContainer);
                    return;
                } else if (6 == layoutOwner.d.k()) {
                    layoutOwner.a.zza(layoutOwner.b.f, "2", hasContainer);
                    layoutOwner.a.zza(layoutOwner.b.f, "1", hasContainer);
                    return;
                } else {
                    return;
                }
            case 13:
                k30 dataSource = (k30) this.argument;
                m7_2 dataListener = (m7_2) this.target;
                // A null data source throws NullPointerException here, before d() is called.
                Objects.requireNonNull(dataSource);
                try {
                    dataListener.c4(dataSource.d());
                    return;
                } catch (RemoteException remoteException) {
                    zj.zzc("", remoteException);
                    return;
                }
            case 14:
                String storedValue = zzr.zzkz().f().zzzg().e;
                // TextUtils.isEmpty is true for both null and "", so either case fails the result
                // with a bare Exception instead of passing the stored value.
                if (!TextUtils.isEmpty(storedValue)) {
                    ((lk) this.target).a(storedValue);
                    return;
                }
                ((lk) this.target).b(new Exception());
                return;
            case 15:
                // The event goes to c0 on the object reached from p (cast to l1_2) through d.p.
                // Types 17, 18 and 19 do the same through r1_2.d, u1_2.e and v1_2.d.
                ke eventSource = (ke) this.argument;
                ((eu) ((l1_2) eventSource.p).d.p).c0((s31) this.target);
                return;
            case 16:
                final m1_2 queueOwner = (m1_2) this.argument;
                l10[] items = (l10[]) this.target;
                Objects.requireNonNull(queueOwner);
                // Only the first element is read, so items must hold at least one entry. A null
                // first entry ends the task without queuing anything.
                if (items[0] != null) {
                    nf0 pendingQueue = queueOwner.r;
                    jl0 firstItem = k3_2.A(items[0]);
                    // The converted item is put at the front of a under the queue's own lock,
                    // ahead of any entries already there.
                    synchronized (pendingQueue) {
                        pendingQueue.a.addFirst(firstItem);
                    }
                    return;
                }
                return;
            case 17:
                ((r1_2) ((ke) this.argument).p).d.c0((s31) this.target);
                return;
            case 18:
                ke eventForwarder = (ke) this.argument;
                ((u1_2) eventForwarder.p).e.c0((s31) this.target);
                return;
            case 19:
                ((v1_2) ((ke) this.argument).p).d.c0((s31) this.target);
                return;
            // Forwards the event to c.I on the owner's r field, cast to zg0.
            case 20:
                ((zg0) ((qg) this.argument).r).c.I((ah0) this.target);
                return;
            case 21:
                Future future = (Future) this.argument;
                fl0 callback;
                Throwable failure;
                // A tl0 that reports a non-null failure through a() is failed with that failure
                // directly, and k3_2.w is never called.
                if (future instanceof tl0 && (failure = ((tl0) future).a()) != null) {
                    callback = (fl0) this.target;
                    callback.s(failure);
                    return;
                }
                // onSuccess runs only when k3_2.w returns normally. It sits outside the try, so an
                // exception thrown by onSuccess is not passed on to s.
                Object result;
                try {
                    result = k3_2.w(future);
                } catch (ExecutionException executionException) {
                    callback = (fl0) this.target;
                    callback.s(executionException.getCause());
                    return;
                } catch (RuntimeException | Error unchecked) {
                    callback = (fl0) this.target;
                    callback.s(unchecked);
                    return;
                }
                ((fl0) this.target).onSuccess(result);
                return;
            case 22:
                nk listenerNode = (nk) this.target;
                zu0 audioFormat = (zu0) this.argument;
                final mv0 metadataPlayer = (mv0) listenerNode.o;
                // The listener is read from v with get() at run time, so it may be null by then.
                // The event is sent only when the i0_2.l1 flag, read through w41.j.f.a, is true
                // and both the listener and the format are non-null.
                i8_2 metadataListener = (ml) ((wl) metadataPlayer).v.get();
                a0_2<Boolean> metadataEnabled = i0_2.l1;
                if (w41.j.f.a(metadataEnabled).booleanValue() && metadataListener != null && audioFormat != null) {
                    // Keys audioMime, audioSampleMime and audioCodec take the format's q, r and o
                    // fields. HashMap keeps null field values as they are.
                    HashMap metadata = new HashMap();
                    metadata.put("audioMime", audioFormat.q);
                    metadata.put("audioSampleMime", audioFormat.r);
                    metadata.put("audioCodec", audioFormat.o);
                    metadataListener.K("onMetadataEvent", metadata);
                    return;
                }
                return;
            case 23:
                sy0 loadCallback = ((oy0) this.target).q;
                IOException loadError = (IOException) this.argument;
                wl exoPlayer = (wl) loadCallback;
                bm playbackListener = exoPlayer.w;
                if (playbackListener != null) {
                    // The flag r.k picks the event: true sends onLoadException through g, false
                    // sends onLoadError through a. With no listener in w, nothing is reported.
                    if (exoPlayer.r.k) {
                        playbackListener.g("onLoadException", loadError);
                        return;
                    } else {
                        playbackListener.a("onLoadError", loadError);
                        return;
                    }
                }
                return;
            case 24:
                try {
                    yx0 dispatcher = (yx0) this.target;
                    m4.v_2 queuedRequest = (m4.v_2) this.argument;
                    // put may block. If the thread is interrupted, the request is not queued and
                    // the interrupt flag is set again, so later code on this thread can still see
                    // it.
                    dispatcher.n.put(queuedRequest);
                    return;
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 25:
                t0_2 eventHolder = (t0_2) this.target;
                ew0 formatEvent = (ew0) this.argument;
                c11 videoListener = (c11) eventHolder.o;
                // Only checks that the listener o is non-null; a null value throws
                // NullPointerException.
                Objects.requireNonNull(videoListener);
                return;
            case 26:
                t0_2 surfaceHolder = (t0_2) this.target;
                Surface surface = (Surface) this.argument;
                c11 surfaceListener = (c11) surfaceHolder.o;
                // Same check as type 25, here for the surface holder's listener.
                Objects.requireNonNull(surfaceListener);
                return;
            case 27:
                q11 fetchTask = (q11) this.target;
                View contentView = (View) this.argument;
                Objects.requireNonNull(fetchTask);
                try {
                    // The content is built from eight of the task's fields before any check runs,
                    // and the same object is passed to a and later queued.
                    m11 content = new m11(fetchTask.r, fetchTask.s, fetchTask.t, fetchTask.u, fetchTask.v, fetchTask.w, fetchTask.x, fetchTask.A);
                    Context appContext = zzr.zzky().b();
                    // The tag check runs only when an app context exists and y is non-empty. The
                    // view's tag is read under the id whose resource name comes from the i0_2.O
                    // setting. A tag equal to y ends the task before a is called.
                    if (appContext != null && !TextUtils.isEmpty(fetchTask.y)) {
                        Resources resources = appContext.getResources();
                        a0_2<String> tagKey = i0_2.O;
                        String tag = (String) contentView.getTag(resources.getIdentifier(w41.j.f.a(tagKey), "id", appContext.getPackageName()));
                        if (tag != null && tag.equals(fetchTask.y)) {
                            return;
                        }
                    }
                    l0.l_2 fetchResult = fetchTask.a(contentView, content);
                    // d() is called on the content after a fills it and before the returned a and
                    // b fields are inspected.
                    content.d();
                    // Example: a=0 and b=0 stop here. a=1, b=0 with content.k=0 stops at the next
                    // test. Any b other than 0, such as b=2, queues the content through p.e. a=1,
                    // b=0 with k=3 reaches the duplicate check below.
                    if (fetchResult.a == 0 && fetchResult.b == 0) {
                        return;
                    }
                    int resultCode = fetchResult.b;
                    if (resultCode == 0 && content.k == 0) {
                        return;
                    }
                    if (resultCode != 0) {
                        fetchTask.p.e(content);
                        return;
                    }
                    // Without a result code the content is only queued if it is not queued already.
                    boolean alreadyQueued = false;
                    k1_2 contentQueue = fetchTask.p;
                    synchronized (contentQueue.c) {
                        if (((List) contentQueue.b).contains(content)) {
                            alreadyQueued = true;
                        }
                    }
                    if (alreadyQueued) {
                        return;
                    }
                    fetchTask.p.e(content);
                    return;
                } catch (Exception fetchError) {
                    zj.zzc("Exception in fetchContentOnUIThread", fetchError);
                    kj errorReporter = zzr.zzkz();
                    pe.d(errorReporter.e, errorReporter.f).b(fetchError, "ContentFetchTask.fetchContent");
                    return;
                }
            case 28:
                lk settableResult = (lk) this.argument;
                Future pendingFuture = (Future) this.target;
                // Passing true lets cancel interrupt a running task. When the result is not
                // cancelled, the pending future is left alone.
                if (settableResult.isCancelled()) {
                    pendingFuture.cancel(true);
                    return;
                }
                return;
            default:
                // Only type 29, built by the o71 constructor, reaches here; the initializer
                // receives the stored Context.
                o71 initializer = (o71) this.argument;
                initializer.b((Context) this.target);
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Every type except 21 falls back to Object.toString.
        if (this.type != 21) {
            return super.toString();
        }
        // A new nk node is linked as o of the helper's current d node and then becomes d, holding
        // the callback in n, before the helper builds the string.
        j4_2 stringHelper = new j4_2(TaskRunner.class.getSimpleName(), (n0_2) null);
        fl0 callbackValue = (fl0) this.target;
        nk valueNode = new nk((n0_2) null);
        ((nk) stringHelper.d).o = valueNode;
        stringHelper.d = valueNode;
        valueNode.n = callbackValue;
        return stringHelper.toString();
    }

    public TaskRunner(m1_2 queueOwner, l10[] items) {
        this.type = 16;
        this.argument = queueOwner;
        this.target = items;
    }

    public TaskRunner(OutputStream out, byte[] data) {
        this.type = 5;
        this.argument = out;
        this.target = data;
    }

    public TaskRunner(Future future, fl0 callback) {
        this.type = 21;
        this.argument = future;
        this.target = callback;
    }

    public TaskRunner(t0_2 surfaceHolder, Surface surface) {
        this.type = 26;
        this.target = surfaceHolder;
        this.argument = surface;
    }

    public TaskRunner(t0_2 eventHolder, ew0 formatEvent) {
        this.type = 25;
        this.target = eventHolder;
        this.argument = formatEvent;
    }

    public TaskRunner(o8_2 engineOwner, j8_2 engine) {
        this.type = 4;
        this.argument = engineOwner;
        this.target = engine;
    }

    public TaskRunner(ke eventSource, s31 event) {
        this.type = 15;
        this.argument = eventSource;
        this.target = event;
    }

    /**
     * The marker is never stored. Only its static type picks this constructor, giving type 17
     * instead of 15, 18 or 19.
     */
    public TaskRunner(ke eventSource, s31 event, android.support.v4.media.a_2 marker) {
        this.type = 17;
        this.argument = eventSource;
        this.target = event;
    }

    /**
     * As above, the marker's static type alone selects type 18.
     */
    public TaskRunner(ke eventSource, s31 event, android.support.v4.media.b_2 marker) {
        this.type = 18;
        this.argument = eventSource;
        this.target = event;
    }

    /**
     * As above, the marker's static type alone selects type 19.
     */
    public TaskRunner(ke eventSource, s31 event, android.support.v4.media.c_2 marker) {
        this.type = 19;
        this.argument = eventSource;
        this.target = event;
    }

    public TaskRunner(qg eventOwner, ah0 event) {
        this.type = 20;
        this.argument = eventOwner;
        this.target = event;
    }

    public TaskRunner(lk settableResult, Future pendingFuture) {
        this.type = 28;
        this.argument = settableResult;
        this.target = pendingFuture;
    }

    public TaskRunner(nk listenerNode, zu0 audioFormat) {
        this.type = 22;
        this.target = listenerNode;
        this.argument = audioFormat;
    }

    public TaskRunner(ol playerAdapter, String errorMessage) {
        this.type = 6;
        this.argument = playerAdapter;
        this.target = errorMessage;
    }

    public TaskRunner(wn gmsgHandler, String gmsgUrl) {
        this.type = 7;
        this.argument = gmsgHandler;
        this.target = gmsgUrl;
    }

    public TaskRunner(yp scheduler, Runnable task) {
        this.type = 8;
        this.argument = scheduler;
        this.target = task;
    }

    public TaskRunner(br activeViewOwner, JSONObject activeViewJson) {
        this.type = 9;
        this.argument = activeViewOwner;
        this.target = activeViewJson;
    }

    public TaskRunner(uw eventEmitter, Object event) {
        this.type = 10;
        this.argument = eventEmitter;
        this.target = event;
    }

    public TaskRunner(fz receiver, i00 value) {
        this.type = 11;
        this.argument = receiver;
        this.target = value;
    }

    public TaskRunner(xz layoutOwner, ViewGroup container) {
        this.type = 12;
        this.argument = layoutOwner;
        this.target = container;
    }

    public TaskRunner(k30 dataSource, m7_2 dataListener) {
        this.type = 13;
        this.argument = dataSource;
        this.target = dataListener;
    }

    public TaskRunner(k30 dataSource, lk settableResult) {
        this.type = 14;
        this.argument = dataSource;
        this.target = settableResult;
    }

    public TaskRunner(yx0 dispatcher, m4.v_2 queuedRequest) {
        this.type = 24;
        this.target = dispatcher;
        this.argument = queuedRequest;
    }

    public TaskRunner(oy0 loadSource, IOException loadError) {
        this.type = 23;
        this.target = loadSource;
        this.argument = loadError;
    }

    public TaskRunner(q11 fetchTask, View contentView) {
        this.type = 27;
        this.target = fetchTask;
        this.argument = contentView;
    }

    /**
     * Type 29 has no case label, so run handles it in the default branch.
     */
    public TaskRunner(o71 initializer, Context context) {
        this.type = 29;
        this.argument = initializer;
        this.target = context;
    }

    public TaskRunner(n3.i_2 completionListener, g_2 resultHolder) {
        this.type = 0;
        this.argument = completionListener;
        this.target = resultHolder;
    }

    public TaskRunner(v3.c_2 overlayOwner, Drawable background) {
        this.type = 1;
        this.argument = overlayOwner;
        this.target = background;
    }

    public TaskRunner(z3.j_2 ipcClient, z3.o_2 pendingRequest) {
        this.type = 3;
        this.argument = ipcClient;
        this.target = pendingRequest;
    }

    /**
     * Writes the data length followed by the data, reports write failures and always closes the stream.
     */
    private static void pipeData(OutputStream out, byte[] data) {
        DataOutputStream dataStream = null;
        try {
            dataStream = new DataOutputStream(out);
            // writeInt writes four bytes, high byte first. A 3-byte array therefore produces 7
            // bytes: 0, 0, 0, 3 and then the data. A null array throws NullPointerException here,
            // which is not caught, though the finally block still closes the stream.
            dataStream.writeInt(data.length);
            dataStream.write(data);
        } catch (IOException e) {
            zj.zzc("Error transporting the ad response", e);
            kj reporter = zzr.zzkz();
            pe.d(reporter.e, reporter.f).b(e, "LargeParcelTeleporter.pipeData.1");
        } finally {
            try {
                // Closing the DataOutputStream also closes out, so out is closed directly only
                // when the wrapper was never created.
                if (dataStream == null) {
                    if (out != null) {
                        out.close();
                    }
                } else {
                    dataStream.close();
                }
            } catch (IOException ignored) {
                // Failures while closing are ignored.
            }
        }
    }
}
