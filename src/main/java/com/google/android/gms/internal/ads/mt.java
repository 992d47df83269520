/*
 * Connects a player to the tt listener set by er. The constructor builds the player from two
 * renderers, a track selector and an lt, then registers this instance on it. lg (or a8) chooses a
 * data source from the stored buffer and flags and hands a media source to the player, and Mr
 * releases the player. Player, load and video callbacks go to the listener when one is set, and
 * transfer callbacks keep a running byte count in cT. Two static counters track live instances and
 * loaded, unreleased sources across all instances.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

@jg
public final class mt implements le0, kk0, qo0, vp0 {
    // Number of media sources loaded and not yet released
    private static int Z1 = 0;
    // Number of instances not yet finalized
    private static int q7 = 0;
    private final Context WB;
    private final cf0 fY;
    private ByteBuffer AL;
    private tt hK;
    private ke0 zh;
    private final lt mb;
    private final cf0 jw;
    private final ln0 qp;
    private int cT;
    private boolean w9;
    private final rs k2;

    public mt(Context context, rs adOptions) {
        this.WB = context;
        this.k2 = adOptions;
        this.mb = new lt();
        // Gets this as its listener; rN later sends it Surface objects as message type 1.
        this.jw = new qp0(context, ej0.j6, 0L, bn.gn, this, -1);
        // ei sends volume values to this renderer as message type 2.
        this.fY = new ig0(ej0.j6);
        this.qp = new in0();
        if (sm.J0()) {
            sm.we(new StringBuilder(28 + String.valueOf(this).length()).append("ExoPlayerAdapter initialize ").append(this).toString());
        }
        q7++;
        // The array order, fY then jw, fixes the renderers' indices in the player. Registering
        // this next lets the player call back into this adapter.
        this.zh = oe0.j6(new cf0[]{this.fY, this.jw}, this.qp, this.mb);
        this.zh.oy(this);
    }

    public static int gW() {
        return q7;
    }

    public static int BT() {
        return Z1;
    }

    public final void er(tt eventListener) {
        this.hK = eventListener;
    }

    public final void a8(Uri uri, String cachePath) {
        // An empty buffer with the flag false sends SI down its first branch with no prefix
        // wrapper.
        lg(uri, cachePath, ByteBuffer.allocate(0), false);
    }

    public final void lg(Uri uri, String cachePath, ByteBuffer data, boolean useCachedData) {
        // Both fields must be set before SI runs, because SI reads them to choose the data source.
        this.AL = data;
        this.w9 = useCachedData;
        nk0 mediaSource;
        // With k2.tp set, the ul0 source and hm0 share one SI data source. Otherwise jk0 gets its
        // own SI data source, with this as its listener and k2.VH.
        if (this.k2.tp) {
            yn0 dataSource = SI(cachePath);
            mediaSource = new ul0(uri, dataSource, new hm0(dataSource), bn.gn, null);
        } else {
            mediaSource = new jk0(uri, SI(cachePath), rt.j6, -1, bn.gn, this, null, this.k2.VH);
        }
        this.zh.fN(mediaSource);
        // Counts each call, while Mr decrements at most once per player.
        Z1++;
    }

    final void nw(boolean isPlaying, long playerState) {
        if (this.hK != null) {
            this.hK.DW(isPlaying, playerState);
        }
    }

    public final void Mr() {
        // The null check makes repeated calls do nothing. ei, rN and P8 dereference zh, so they
        // must not run after this.
        if (this.zh != null) {
            this.zh.pN(this);
            this.zh.j6();
            this.zh = null;
            Z1--;
        }
    }

    /**
     * Bytes counted since the last Hw call. cT is an int, so totals above 2^31−1 wrap negative
     * before being widened to long.
     */
    public final long j3() {
        return this.cT;
    }

    @Override
    public final void J0(boolean playWhenReady, int playbackState) {
        // Only the playback state reaches the listener; playWhenReady is dropped.
        tt listener = this.hK;
        if (listener != null) {
            listener.FH(playbackState);
        }
    }

    @Override
    public final void FH(boolean isLoading) {
    }

    @Override
    public final void J8(je0 e) {
        tt listener = this.hK;
        if (listener != null) {
            // The label tells the listener which callback raised the exception.
            listener.Zo("onPlayerError", e);
        }
    }

    @Override
    public final void aM(bf0 trackGroups) {
    }

    @Override
    public final void VH(gf0 timeline, Object manifest) {
    }

    @Override
    public final void we(al0 dataSpec, qn0 copy) {
    }

    @Override
    public final void Zo(IOException error) {
        tt listener = this.hK;
        if (listener != null) {
            listener.Zo("onLoadError", error);
        }
    }

    @Override
    public final void EQ(sg0 format) {
    }

    @Override
    public final void DW(String decoderName, long initializedTimestamp, long initializationDuration) {
    }

    @Override
    public final void Hw(Object manifest, bo0 trackSelections) {
        // Resets the total read by j3, so counting starts over for each new track selection.
        this.cT = 0;
    }

    @Override
    public final void Ws(Surface surface) {
    }

    @Override
    public final void XL(Object source, int bytes) {
        // Adds each transfer to the running total; j3 explains the overflow range.
        this.cT += bytes;
    }

    @Override
    public final void QX(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        tt listener = this.hK;
        if (listener != null) {
            // Only the dimensions are forwarded; the rotation and pixel ratio are dropped.
            listener.VH(width, height);
        }
    }

    @Override
    public final void u7(int count, long elapsed) {
    }

    /**
     * With useCachedData false or an empty buffer, an ot source is built and wrapped in pt when
     * k2.u7 is set. That result is returned as is, or wrapped by qt when the buffer holds bytes.
     * With the flag true and a non-empty buffer, only an nt over the bytes is returned. For
     * example, a 1024-byte buffer with false gives qt over ot or pt with a 1024-byte prefix, and
     * with true gives nt over 1024 bytes.
     */
    private final yn0 SI(String userAgent) {
        yn0 dataSource;
        if (!this.w9 || this.AL.limit() <= 0) {
            ot baseSource = new ot(this, userAgent);
            if (this.k2.u7) {
                dataSource = new pt(this, baseSource);
            } else {
                dataSource = baseSource;
            }
            if (this.AL.limit() > 0) {
                // get reads limit() bytes from the current position and advances it, so the buffer
                // must start at position zero and is used up here. lg stores a new buffer before
                // each SI call.
                byte[] prefix = new byte[this.AL.limit()];
                this.AL.get(prefix);
                return new qt(dataSource, prefix);
            }
            return dataSource;
        }
        byte[] bytes = new byte[this.AL.limit()];
        this.AL.get(bytes);
        return new nt(bytes);
    }

    final xn0 KD(String userAgent) {
        // Passes this only when k2.u7 is false, the same flag SI checks before adding the pt
        // wrapper.
        return new eo0(userAgent, null, this.k2.u7 ? null : this, this.k2.Hw, this.k2.Zo, true, null);
    }

    final xn0 U2(yn0 dataSource) {
        return new jt(this.WB, dataSource.zzgs(), this, new st(this));
    }

    final void ei(float volume, boolean blocking) {
        // blocking true sends through sg and false through Gj. Both deliver message type 2 with
        // the volume to fY.
        if (blocking) {
            this.zh.sg(new ne0(this.fY, 2, Float.valueOf(volume)));
        } else {
            this.zh.Gj(new ne0(this.fY, 2, Float.valueOf(volume)));
        }
    }

    final void rN(Surface surface, boolean blocking) {
        if (blocking) {
            this.zh.sg(new ne0(this.jw, 1, surface));
        } else {
            this.zh.Gj(new ne0(this.jw, 1, surface));
        }
    }

    final void P8(boolean mute) {
        // Applies the same flag, !mute, to every index below zh.Jl().
        for (int i = 0; i < this.zh.Jl(); i++) {
            this.qp.Zo(i, !mute);
        }
    }

    public final lt vy() {
        return this.mb;
    }

    @Override
    public final void finalize() {
        // Balances the increment in the constructor, so gW counts instances not yet finalized.
        q7--;
        if (sm.J0()) {
            sm.we(new StringBuilder(26 + String.valueOf(this).length()).append("ExoPlayerAdapter finalize ").append(this).toString());
        }
    }

    @Override
    public final void tp(zzfs metadata) {
    }

    @Override
    public final void gn(sg0 format) {
    }

    public final ke0 yS() {
        // Returns null after Mr.
        return this.zh;
    }

    @Override
    public final void j6() {
    }

    @Override
    public final void v5(Object source) {
    }
}
