/*
 * Sends stored events and removes the sent ones from the local store, working in batches. upload()
 * returns early unless checkPreconditions() passes. It then repeatedly prunes expired rows, pulls
 * a batch and sends each record's event id through HttpClient.followRedirects. Sent rows are
 * deleted and failed ones are passed to markSent. Any Throwable raised in the process is caught
 * and logged, so it never propagates to the caller.
 */
package com.xiaomi.onetrack.upload;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class UploadTask {

    private static final String TAG = null;

    /**
     * 事件上传流程
     */
    public static void upload() {
        try {
            if (!checkPreconditions()) {
                return;
            }

            // This 21-byte array, decrypted with key 118, supplies the first argument of the start
            // log call.
            byte[] bs = new byte[21];
            bs[0] = (byte) 74;
            bs[1] = (byte) 107;
            bs[2] = (byte) 107;
            bs[3] = (byte) 108;
            bs[4] = (byte) 83;
            bs[5] = (byte) 83;
            bs[6] = (byte) 66;
            bs[7] = (byte) 79;
            bs[8] = (byte) 75;
            bs[9] = (byte) 88;
            bs[10] = (byte) 119;
            bs[11] = (byte) 77;
            bs[12] = (byte) 89;
            bs[13] = (byte) 65;
            bs[14] = (byte) 57;
            bs[15] = (byte) 117;
            bs[16] = (byte) 67;
            bs[17] = (byte) 109;
            bs[18] = (byte) 56;
            bs[19] = (byte) 100;
            bs[20] = (byte) 10;
            Logger.log(Base64DecryptUtils.decrypt(bs, 118), HexDecryptUtils.decrypt(new byte[]{}, 54));

            // 最多拉取 21 批，遇到最后一批即结束
            int pulledCount = 0;
            // The check runs before each pass, so passes run with counts 0 through 20, which is at
            // most 21 batches. If none of them is marked last, the loop ends and upload() returns
            // without a final log.
            while (pulledCount <= 20) {
                // The prune runs before every query, so each batch is read after expired rows are
                // removed.
                EventStore.getInstance().deleteExpired();
                PendingBatch fresh = EventStore.getInstance().queryEvents();
                // A null batch, a null list and an empty list all end the upload here.
                if (fresh == null || fresh.records == null || fresh.records.size() <= 0) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 120));
                    return;
                }

                ArrayList<Integer> doneIds = new ArrayList<Integer>();
                ArrayList<Integer> failedIds = new ArrayList<Integer>();

                // Each record is sent separately, so one failure does not stop the rest of the
                // batch. Outcomes are sorted by record id, not by event id.
                for (EventRecord record : fresh.records) {
                    boolean success = HttpClient.followRedirects(record.getEventId());
                    int recordId = record.getId();
                    if (success) {
                        doneIds.add(recordId);
                    } else {
                        failedIds.add(recordId);
                    }
                }

                // The store is called only for non-empty id lists.
                if (doneIds.size() > 0) {
                    EventStore.getInstance().deleteByIds(doneIds);
                }
                if (failedIds.size() > 0) {
                    // Failed ids are not deleted; they are passed to markSent instead.
                    EventStore.getInstance().markSent(failedIds);
                }

                // The counter is incremented before the last check, so a final batch still counts
                // toward the limit of 21.
                pulledCount++;
                if (fresh.last) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 82));
                    return;
                }
            }
        } catch (Throwable t) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 215) + t.getMessage());
        }
    }

    /**
     * 上传前置条件校验
     */
    private static boolean checkPreconditions() {
        // Each check logs and returns false, so later checks are skipped. With no network, for
        // example, the store count is never read.
        if (DeviceInfoUtil.isEmpty(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 146));
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 178));
            return false;
        }

        // The store count is compared with 0L; any other count lets the upload proceed.
        if (EventStore.getInstance().getCount() == 0L) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 39));
            return false;
        }

        return true;
    }
}
