/*
 * Loads one track's chunks, plus optional embedded tracks, into one sample queue per track and
 * keeps the loaded media chunks in hK. FH asks the chunk source fY for the next loadable through
 * the reused holder w9 and starts it on the loader AL. The loader then calls back into QX, Zo or
 * J0, and each of these reports through k2 and notifies qp. Reads in Hw and seeks in U2 drop
 * chunks from the front of hK as the primary queue cT moves ahead. Q6 holds a pending reset
 * position, Jl flags end of stream, and aM hands out embedded queues and records each one in jw.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;

public final class jl0<T extends ll0> implements uk0, vk0, jo0 {
    private final io0 AL;
    boolean Jl;
    /**
     * Pending reset position, or the sentinel that a8 checks for; loading a media chunk clears it,
     * and U2 and a rolled-back failed load set it.
     */
    private long Q6;
    private final int WB;
    private final dl0 Z1;
    private final rk0 cT;
    private final T fY;
    /**
     * Media chunks in load order; Hw treats the first as the chunk being read, and DW, gn and J0
     * use the last as the newest.
     */
    private final LinkedList<cl0> hK;
    /**
     * Parallel to q7; set once aM has handed that embedded queue out, and Mr then skips that
     * queue.
     */
    final boolean[] jw;
    private final rj0 k2;
    /**
     * Last position given to the constructor or U2; Hw passes it to reads and gn uses it as a
     * lower bound.
     */
    long kf;
    private final int[] mb;
    /**
     * Format of the chunk read last, so Hw reports a format only when it differs from the previous
     * one.
     */
    private zzfs n5;
    private final rk0[] q7;
    private final wk0<jl0<T>> qp;
    private final il0 w9;
    private final int zh;

    public jl0(int trackType, int[] embeddedTrackTypes, T chunkSource, wk0<jl0<T>> callback, vn0 allocator, long positionUs, int minLoadableRetryCount, rj0 eventDispatcher) {
        this.WB = trackType;
        this.mb = embeddedTrackTypes;
        this.fY = chunkSource;
        this.qp = callback;
        this.k2 = eventDispatcher;
        this.zh = minLoadableRetryCount;
        this.AL = new io0("Loader:ChunkSampleStream");
        this.w9 = new il0();

        hK = new LinkedList<>();
        Collections.unmodifiableList(hK);

        int embeddedTrackCount = embeddedTrackTypes == null ? 0 : embeddedTrackTypes.length;
        q7 = new rk0[embeddedTrackCount];
        jw = new boolean[embeddedTrackCount];

        // Index 0 of both arrays is the primary track and embedded track i sits at i + 1, so two
        // embedded types give arrays of length 3; J0 uses the same offset with gn(i + 1).
        int[] trackTypes = new int[embeddedTrackCount + 1];
        rk0[] sampleQueues = new rk0[embeddedTrackCount + 1];

        cT = new rk0(allocator);
        trackTypes[0] = trackType;
        sampleQueues[0] = cT;

        for (int i = 0; i < embeddedTrackCount; i++) {
            rk0 trackSampleQueue = new rk0(allocator);
            q7[i] = trackSampleQueue;
            sampleQueues[i + 1] = trackSampleQueue;
            trackTypes[i + 1] = embeddedTrackTypes[i];
        }

        Z1 = new dl0(trackTypes, sampleQueues);
        Q6 = positionUs;
        kf = positionUs;
    }

    @Override
    public final long DW() {
        if (a8()) {
            return Q6;
        } else if (Jl) {
            return Long.MIN_VALUE;
        } else {
            return hK.getLast().VH;
        }
    }

    @Override
    public final boolean FH(long playbackPositionUs) {
        // No load starts after end of stream or while AL.DW() is true.
        if (Jl || AL.DW()) {
            return false;
        }
        ll0 chunkSource = this.fY;
        ol0 previousTrackChunk = hK.isEmpty() ? null : hK.getLast();
        // A pending reset position takes precedence over the playback position as the point to
        // load from.
        long loadPositionUs = Q6 != -9223372036854775807L
                ? Q6 : playbackPositionUs;
        chunkSource.FH(previousTrackChunk, loadPositionUs, w9);
        boolean endOfStream = w9.DW;
        el0 loadable = w9.j6;

        // w9 is shared across calls, so its fields are cleared right after reading so that one
        // result cannot carry into the next call.
        w9.j6 = null;
        w9.DW = false;

        if (endOfStream) {
            Q6 = -9223372036854775807L;
            Jl = true;
            return true;
        }
        if (loadable == null) {
            return false;
        }

        // Only media chunks enter hK; queuing one ends any pending reset, and Z1 is handed to the
        // chunk before it is added.
        if (loadable instanceof cl0) {
            Q6 = -9223372036854775807L;
            cl0 mediaChunk = (cl0) loadable;
            mediaChunk.VH(Z1);
            hK.add(mediaChunk);
        }
        long elapsedRealtimeMs = AL.FH(loadable, this, zh);
        k2.VH(loadable.j6, loadable.DW, WB, loadable.FH,
                loadable.Hw, loadable.v5, loadable.Zo, loadable.VH, elapsedRealtimeMs);
        return true;
    }

    @Override
    public final int Hw(xe0 formatHolder, tg0 buffer, boolean requireFormatInitialization) {
        if (a8()) {
            return -3;
        }
        int readLimit = cT.aM();
        if (!hK.isEmpty()) {
            // Front chunks are dropped while the next chunk's gn(0) is at or below cT.aM(), and at
            // least one chunk always stays; with gn(0) values 0, 100 and 200 and a limit of 150,
            // the first chunk goes and the one at 100 becomes current.
            while (hK.size() > 1 && hK.get(1).gn(0) <= readLimit) {
                hK.removeFirst();
            }
            cl0 currentChunk = hK.getFirst();
            zzfs currentFormat = currentChunk.FH;
            if (!currentFormat.equals(n5)) {
                k2.Zo(WB, currentFormat,
                        currentChunk.Hw, currentChunk.v5, currentChunk.Zo);
            }
            n5 = currentFormat;
        }
        return cT.Zo(formatHolder, buffer, requireFormatInitialization,
                Jl, kf);
    }

    @Override
    public final int J0(lo0 loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error) {
        el0 chunk = (el0) loadable;
        long chunkSize = chunk.Hw();
        boolean isCheckpoint = chunk instanceof cl0;
        // canceled is true unless the failed chunk is the only media chunk and has loaded data;
        // fY.Hw takes this flag and the error to decide whether to drop the chunk.
        boolean canceled =
                !isCheckpoint
                        || chunkSize == 0
                        || hK.size() > 1;
        boolean cancelable = fY.Hw(chunk, canceled, error);

        if (cancelable) {
            if (isCheckpoint) {
                // A dropped media chunk must be the newest one. Each queue is cut back through we,
                // using the chunk's gn value for that queue's index. If hK is left empty, kf
                // becomes the pending reset position.
                cl0 removedChunk = hK.removeLast();
                ro0.Hw(removedChunk == chunk);
                cT.we(removedChunk.gn(0));
                for (int i = 0; i < q7.length; i++) {
                    q7[i].we(removedChunk.gn(i + 1));
                }
                if (hK.isEmpty()) {
                    Q6 = kf;
                }
            }
        }

        k2.gn(chunk.j6, chunk.DW, WB, chunk.FH, chunk.Hw,
                chunk.v5, chunk.Zo, chunk.VH, elapsedRealtimeMs, loadDurationMs, chunkSize, error, cancelable);
        // Returns 2 when the chunk was dropped and 0 otherwise; qp is told only in the dropped
        // case.
        if (cancelable) {
            qp.Hw(this);
            return 2;
        }
        return 0;
    }

    @Override
    public final boolean KD() {
        // Ready after end of stream, or when no reset is pending and cT.j3() holds.
        return Jl || (!a8() && cT.j3());
    }

    /**
     * Only embedded queues that aM has not handed out get J8; queues already taken are left to
     * their holder.
     */
    public final void Mr(long timeUs) {
        for (int i = 0; i < q7.length; i++) {
            if (!jw[i]) {
                q7[i].J8(timeUs, true);
            }
        }
    }

    public final void U2(long positionUs) {
        kf = positionUs;
        // The fast path keeps the loaded data and needs both no pending reset and a true result
        // from cT.J8, whose flag says whether positionUs lies before DW(). Otherwise everything
        // resets: hK is cleared and Q6 takes the new position. A running load then goes to AL.tp;
        // with nothing loading, every queue gets rN(true) instead.
        if (!a8()
                && ((cT.J8(positionUs, positionUs < DW())))) {
            while (hK.size() > 1 && hK.get(1).gn(0) <= this.cT.aM()) {
                hK.removeFirst();
            }
            for (rk0 embeddedSampleQueue : q7) {
                embeddedSampleQueue.J8(positionUs, true);
            }
        } else {
            Q6 = positionUs;
            Jl = false;
            hK.clear();
            if (AL.DW()) {
                AL.tp();
            } else {
                cT.rN(true);
                for (rk0 embeddedSampleQueue : q7) {
                    embeddedSampleQueue.rN(true);
                }
            }
        }
    }

    public final void XL() {
        cT.v5();
        for (rk0 embeddedSampleQueue : q7) {
            embeddedSampleQueue.v5();
        }
        AL.VH(null);
    }

    @Override
    public final void QX(lo0 loadable, long elapsedRealtimeMs, long loadDurationMs) {
        el0 chunk = (el0) loadable;
        // The completed chunk reaches the source before the event is sent and the callback is
        // notified.
        fY.v5(chunk);
        k2.tp(chunk.j6, chunk.DW, WB, chunk.FH,
                chunk.Hw, chunk.v5, chunk.Zo, chunk.VH, elapsedRealtimeMs, loadDurationMs, chunk.Hw());
        qp.Hw(this);
    }

    @Override
    public final void Zo(lo0 loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        el0 chunk = (el0) loadable;
        k2.EQ(chunk.j6, chunk.DW, WB, chunk.FH,
                chunk.Hw, chunk.v5, chunk.Zo, chunk.VH, elapsedRealtimeMs, loadDurationMs, chunk.Hw());
        // With released set, only the event is sent; otherwise every queue is reset and qp is
        // notified.
        if (released) return;

        cT.rN(true);
        for (rk0 embeddedSampleQueue : q7) {
            embeddedSampleQueue.rN(true);
        }
        qp.Hw(this);
    }

    // -9223372036854775807L marks that no reset is pending
    final boolean a8() {
        return Q6 != -9223372036854775807L;
    }

    /**
     * Takes the first embedded queue whose type matches; if no type matches, an
     * IllegalStateException is thrown.
     */
    public final kl0 aM(long positionUs, int trackType) {
        for (int i = 0; i < q7.length; i++) {
            if (mb[i] == trackType) {
                ro0.Hw(!jw[i]);
                jw[i] = true;
                q7[i].J8(positionUs, true);
                return new kl0(this, this, q7[i], i);
            }
        }
        throw new IllegalStateException();
    }

    /**
     * 获取下次加载的偏移量
     */
    public final long gn() {
        if (Jl) {
            return Long.MIN_VALUE;
        } else if (a8()) {
            return Q6;
        } else {
            // Result is the largest of kf, the VH of the newest chunk for which Zo() holds (the
            // last chunk or the one before it), and cT.Ws(); for example, kf 0, an unfinished last
            // chunk after one with VH 5000, and Ws 3000 give 5000.
            long loadPositionUs = kf;
            cl0 lastMediaChunk = hK.getLast();
            cl0 lastCompletedMediaChunk = lastMediaChunk.Zo()
                    ? lastMediaChunk
                    : hK.size() > 1 ? hK.get(hK.size() - 2) : null;
            if (lastCompletedMediaChunk != null) {
                loadPositionUs = Math.max(loadPositionUs, lastCompletedMediaChunk.VH);
            }
            return Math.max(loadPositionUs, cT.Ws());
        }
    }

    @Override
    public final void j6() {
        // AL.u7 runs first, and fY.j6 runs only when AL.DW() is then false.
        AL.u7(Integer.MIN_VALUE);
        if (!AL.DW()) {
            fY.j6();
        }
    }

    public final T lg() {
        return fY;
    }

    @Override
    public final void u7(long positionUs) {
        // cT.J8(positionUs, true) applies unless end of stream was reached and positionUs is past
        // cT.Ws(); in that case cT.U2() runs instead.
        if (!Jl || positionUs <= cT.Ws()) {
            cT.J8(positionUs, true);
        } else {
            cT.U2();
        }
    }
}
