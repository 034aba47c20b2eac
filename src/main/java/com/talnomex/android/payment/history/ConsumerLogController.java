/*
 * Builds one consume log row per entry for an Epoxy list, using empty text for a missing title or
 * time and adding a unit label after the amount.
 */
package com.talnomex.android.payment.history;

import com.airbnb.epoxy.TypedEpoxyController;

import app.shared.ui.payment.models.ConsumeLogItemModel;

import java.util.List;

import pub.fury.im.features.user.ConsumeLog;

public final class ConsumerLogController extends TypedEpoxyController<List<ConsumeLog>> {
    @Override
    public void buildModels(List<ConsumeLog> list) {
        // A null list adds no rows.
        if (list != null) {
            int index = 0;
            for (ConsumeLog log : list) {
                int nextIndex = index + 1;
                ConsumeLogItemModel item = new ConsumeLogItemModel();
                // Ids are the position plus a suffix, for example 0_log and then 1_log, so each
                // row in this list has its own id.
                item.id(index + "_log");
                String title = log.title;
                if (title == null) {
                    title = "";
                }
                item.title(title);
                item.amount(log.amount + "钻石");
                String time = log.time;
                if (time == null) {
                    time = "";
                }
                item.time(time);
                add(item);
                index = nextIndex;
            }
        }
    }
}
