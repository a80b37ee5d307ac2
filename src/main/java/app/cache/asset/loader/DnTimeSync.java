/*
 * Keeps a clock corrected against a remote time source. syncTime runs on a background executor and
 * tries each host in order until one answers, then stores the corrected wall-clock time and the
 * elapsed-realtime reading taken at that moment. currentDate adds the time elapsed since that pair
 * to the stored server time, so later changes to the device clock do not move it. Before any sync
 * it falls back to the system clock.
 */
package app.cache.asset.loader;

import android.os.SystemClock;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Date;

import app.core.task.exec.pool.job.TaskExecutor;

public class DnTimeSync {
    public static DnTimeSync instance;
    public static String tag = "DNTimeUtils";
    /**
     * Starts empty, so syncTime does nothing until hosts are assigned.
     */
    public String[] hosts = {};
    /**
     * Zero means "not synced" for currentDate, which checks this field rather than synced;
     * volatile because the worker thread writes it and callers read it.
     */
    public volatile long elapsedBase;
    public boolean synced = false;
    public long serverBase;

    public static DnTimeSync getInstance() {
        if (instance == null) {
            instance = new DnTimeSync();
        }
        return instance;
    }

    public Date currentDate() {
        long nowElapsed = SystemClock.elapsedRealtime();
        // 如果尚未同步，则退回到系统时间
        if (elapsedBase == 0) {
            long localNow = System.currentTimeMillis();
            // The base minus the elapsed time equals the system clock, e.g. current 1,000,000,
            // elapsed 400 gives base 999,600, plus 399 gives 999,999.
            long fallbackBase = localNow - SystemClock.elapsedRealtime();
            return new Date(fallbackBase + nowElapsed);
        } else {
            // E.g. serverBase 5,000, elapsedBase 1,000, now 1,250 gives 5,250.
            return new Date(nowElapsed - elapsedBase + serverBase);
        }
    }

    public void syncTime() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdSlot client = new AdSlot();
                for (String host : hosts) {
                    if (client.pingHost(host, 30000)) {
                        long now = (client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference()) / 1000;
                        Logger.log(tag, HexDecryptUtils.decrypt(new byte[]{

                        }, 21) + now);

                        // 记录同步那一刻的 base
                        DnTimeSync.this.serverBase = System.currentTimeMillis() + client.getClockOffset();
                        // Written after serverBase, because a non-zero elapsedBase is what
                        // switches currentDate to the server-based branch.
                        DnTimeSync.this.elapsedBase = SystemClock.elapsedRealtime();
                        DnTimeSync.this.synced = true;
                        break;
                    }
                }
            }
        });
    }

    // 当前开机以来的毫秒数
    public long elapsedRealtimeNow() {
        return SystemClock.elapsedRealtime();
    }
}
